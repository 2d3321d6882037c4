/*
 * Dismissing the dialog that this is attached to triggers the activity's back-press handling, as
 * if the user had pressed back.
 */
package evvarix.dialogs

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class BackPressOnDismissListener(
    private val activity: FragmentActivity
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.onBackPressed()
    }
}
