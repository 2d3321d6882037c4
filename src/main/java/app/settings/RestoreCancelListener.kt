/*
 * Closes RestoreDataActivity when its dialog is cancelled, as by back press or an outside touch.
 */
package app.settings

import android.content.DialogInterface
import com.soltator.settings.RestoreDataActivity

class RestoreCancelListener(@JvmField val activity: RestoreDataActivity) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        activity.finish()
    }
}
