/*
 * Submits the password form when the soft keyboard's Done action fires and hands every other
 * editor action back to the text view.
 */
package app.listeners4

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.soltator.fragments.sisu.CreatePasswordFragment

class CreatePasswordEditorActionListener(
    private val fragment: CreatePasswordFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true marks the action as consumed; false lets the text view apply its default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitPassword()
            return true
        }
        return false
    }
}
