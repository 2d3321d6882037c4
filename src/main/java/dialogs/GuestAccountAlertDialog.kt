package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.callbacks5.ActionCallbacks
import soltator.web.app.R

/**
 * Shown to a guest (no personal email): an account keeps the wine library safe. Its buttons are
 * the banner's actions: create an account (positive), not now (negative), tell me more (cancel).
 */
class GuestAccountAlertDialog(context: Context, private val actions: ActionCallbacks) : AlertDialog(context) {
    init {
        setTitle(R.string.guest_account_alert_title)
        setMessage(context.getString(R.string.guest_account_alert_message))
        setButton(BUTTON_POSITIVE, context.getString(R.string.create_account)) { _, _ -> actions.onPositive() }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.not_now)) { _, _ -> actions.onNegative() }
        setButton(BUTTON_NEUTRAL, context.getString(R.string.tell_me_more)) { _, _ -> actions.onCancel() }
    }
}
