package app.dialogs

import android.text.Editable
import android.text.TextWatcher
import com.soltator.dialogfragments.CreateNewPasswordDialogFragment

/**
 * Text change listener that removes all error messages when text is changed
 */
class PasswordTextWatcher2(private val fragment: CreateNewPasswordDialogFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Runs after every edit, deletions included, so an error message clears as soon as the user
     * changes the password.
     */
    override fun afterTextChanged(s: Editable) {
        fragment.binding.customViewPassword.removeErrorMessages()
    }
}
