package adventureadapter

import android.app.Activity
import app.ixtarel.SelneNiaAdapter

/** The adventures in progress, as tiles. */
class ShareOptions(activity: Activity) : SelneNiaAdapter(activity)
