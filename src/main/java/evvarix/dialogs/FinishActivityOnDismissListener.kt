/*
 * Dismissing the attached dialog finishes the activity, running its shared-element return
 * transition when one is set.
 */
package evvarix.dialogs

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class FinishActivityOnDismissListener(
    private val activity: FragmentActivity
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.supportFinishAfterTransition()
    }
}
