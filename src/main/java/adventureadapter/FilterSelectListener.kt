package adventureadapter

import android.app.Activity
import app.ixtarel.SelneNiaAdapter

/** The adventures of a profile (the owner with ownerId), as tiles. */
class FilterSelectListener(activity: Activity, ownerId: Long) : SelneNiaAdapter(activity)
