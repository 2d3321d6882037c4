package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import soltator.web.app.R

/**
 * Shown after a magic-link sign-in: a password lets the user sign in on other devices. The positive
 * button runs onCreatePassword.
 */
class CreatePasswordDialog(context: Context, private val onCreatePassword: () -> Unit) : AlertDialog(context) {
    init {
        setTitle(R.string.create_password_title)
        setMessage(context.getString(R.string.create_password_message))
        setButton(BUTTON_POSITIVE, context.getString(R.string.create_password)) { _, _ -> onCreatePassword() }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.not_now)) { _, _ -> dismiss() }
    }
}
