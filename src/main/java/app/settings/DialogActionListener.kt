/*
 * Turns a dialog button press into an account-deletion step or a logged filter cancel. target and
 * payload are untyped, so each branch casts them to what it expects and throws ClassCastException
 * on a mismatch.
 */
package app.settings

import android.content.DialogInterface
import android.widget.EditText
import app.analytics.AnalyticsTracker
import app.explore.FilterViewHolder
import com.soltator.settings.DeleteAccountActivity
import app.network.NetworkUtils
import soltator.web.app.R

// Kind 0 confirms the account deletion; any other kind cancels the filters modal.
class DialogActionListener(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val payload: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val deleteAccountActivity = target as DeleteAccountActivity
                // Case is ignored but spaces are not: "delete" and "Delete" pass, while "DELETE "
                // with a trailing space falls to the mistyped-word error.
                if ("DELETE".equals((payload as EditText).text.toString(), ignoreCase = true)) {
                    // The event is tracked only for a matching word, before the network check; a
                    // null analyticsTracker throws here.
                    deleteAccountActivity.analyticsTracker!!.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Action", "Delete", "Banner", "Account deletion confirmation")
                    // Online leads to the deleted-confirmation step with no message; offline leads
                    // to the error step with the be-online text.
                    if (NetworkUtils.isNetworkAvailable()) {
                        deleteAccountActivity.restartWithStep(DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION, null)
                    } else {
                        deleteAccountActivity.restartWithStep(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE, deleteAccountActivity.getString(R.string.please_make_sure_you_are_online))
                    }
                } else {
                    deleteAccountActivity.restartWithStep(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE, deleteAccountActivity.getString(R.string.it_seems_like_you_mistyped_the_word_if_you_want_to_delete_your_account_type_x, "DELETE"))
                }
            }
            else -> {
                // The chip's filterType must be set here, or the tracking call throws.
                dialogInterface.dismiss()
                (target as FilterViewHolder<*>).tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, "Event type", "Cancel", "Filter", (payload as app.explore.FilterChipHolder.FilterChipData).filterType.label, "Value", payload.title)
            }
        }
    }
}
