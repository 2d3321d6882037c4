/*
 * Calls back into the note fragment to refresh its character count after each edit; the two
 * earlier TextWatcher hooks do nothing, so the refresh runs once per change.
 */
package app.dialogs

import android.text.Editable
import android.text.TextWatcher
import com.soltator.dialogfragments.AddNoteBottomSheetDialogFragment

internal class AddNoteTextWatcher(private val fragment: AddNoteBottomSheetDialogFragment) :
    TextWatcher {
    override fun afterTextChanged(s: Editable) {
        fragment.updateCharacterCount()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
