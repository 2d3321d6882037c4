package app.dialogs

import android.text.Editable
import android.text.TextWatcher
import com.soltator.dialogfragments.CreateNewPasswordDialogFragment

internal class RepeatPasswordTextWatcher(
    private val fragment: CreateNewPasswordDialogFragment
) : TextWatcher {
    /**
     * Any edit to the repeat field clears its errors; the first field's error stays in place.
     */
    override fun afterTextChanged(s: Editable) {
        fragment.binding.customViewRepeatPassword.removeErrorMessages()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
