package app.ixtarel

import android.app.Activity

/** The adventure tiles of one library section (active, available or coming soon). */
open class ListAdventureAdapter(activity: Activity) : SelneNiaAdapter(activity)
