/*
 * Hides the quantity field's cursor when the keyboard's done action fires.
 */
package app.dialogs

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment

internal class UpdateCellarEditorActionListener(
    private val dialogFragment: UpdateCellarBottomSheetDialogFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            (dialogFragment.binding.layoutQuantity.etQuantity as EditText).isCursorVisible = false
        }
        // Returning false leaves the action unconsumed, so the TextView's default done handling,
        // such as hiding the keyboard, still runs.
        return false
    }
}
