/*
 * When the search field gains focus, this shows the keyboard, collapses the bar held by the scroll
 * behaviour if it is expanded, and hides the header. It matches ClearQueryAction except that no
 * text is forwarded.
 */
package app.food.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.ui.platform.SoftwareKeyboardController

@OptIn(ExperimentalMaterial3Api::class)
class FocusSearchAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val scrollHolder: TopAppBarScrollBehavior,
    private val isSearching: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.show()
        // Collapse the top app bar when it is fully expanded.
        val state = scrollHolder.state
        if (state.heightOffset >= 0f) {
            // The state clamps this to its collapse limit.
            state.heightOffset = -Float.MAX_VALUE
        }
        isSearching.value = false
    }
}
