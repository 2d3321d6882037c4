package app.ixtarel

import android.app.Activity

/** The completed adventures' tiles, laid out in the library's grid. */
open class GridAdventureAdapter(activity: Activity) : SelneNiaAdapter(activity)
