package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import soltator.web.app.R

/**
 * Shown to a guest (no personal email): an account keeps the wine library safe. The positive button
 * runs onCreateAccount.
 */
class GuestAccountAlertDialog(context: Context, private val onCreateAccount: () -> Unit) : AlertDialog(context) {
    init {
        setTitle(R.string.guest_account_alert_title)
        setMessage(context.getString(R.string.guest_account_alert_message))
        setButton(BUTTON_POSITIVE, context.getString(R.string.create_account)) { _, _ -> onCreateAccount() }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.not_now)) { _, _ -> dismiss() }
    }
}
