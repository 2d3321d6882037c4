/*
 * Shows an error-level no-internet banner over a list fragment. The banner dialog is stored on the
 * fragment, so repeated calls reuse it rather than stacking new ones.
 */
package evvarix.dialogs

import com.soltator.presentation.foodpairings.fragments.EvvaRixListFragment
import com.soltator.views.designcomponents.CustomGenericBannerDialog

class ListNoInternetBannerJob(
    private val fragment: EvvaRixListFragment,
    private val messageId: Int
) {
    // The banner dialog is created once and reused; it is only shown if not already visible.
    fun showBanner() {
        val context = fragment.activity
        // Nothing happens when the fragment has no activity or the activity is finishing, because
        // the dialog needs a live activity to attach to.
        context?.takeIf {
            it.isFinishing.not()
        }?.let {
            // The message is resolved only at creation, so a later call with a different messageId
            // still shows the first text.
            if (fragment.dialog == null) {
                fragment.dialog = CustomGenericBannerDialog(
                    it,
                    fragment.getString(messageId),
                    CustomGenericBannerDialog.BannerLevel.ERROR
                )
            }

            fragment.dialog?.takeIf {
                it.isShowing.not()
            }?.show()
        }
    }
}
