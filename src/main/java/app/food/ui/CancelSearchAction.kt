/*
 * Resets the search when the user cancels. It empties the query, shows the header again, expands
 * the top app bar, then hides the keyboard and clears focus, all as one no-argument callback.
 */
package app.food.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

@OptIn(ExperimentalMaterial3Api::class)
class CancelSearchAction(
    private val onQueryChange: (String) -> Unit,
    private val scrollState: TopAppBarState,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val isSearching: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onQueryChange("")
        isSearching.value = true
        // Expand the top app bar again.
        if (scrollState.heightOffset <= 0f) {
            // TopAppBarState clamps this to its limit, so the bar ends fully expanded.
            scrollState.heightOffset = Float.MAX_VALUE
        }
        keyboardController?.hide()
        focusManager.clearFocus(false)
    }
}
