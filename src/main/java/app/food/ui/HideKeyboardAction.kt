/*
 * Keyboard search action that only hides the soft keyboard; it ignores the action scope and does
 * nothing when there is no keyboard controller.
 */
package app.food.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardAction(
    private val keyboardController: SoftwareKeyboardController?,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
