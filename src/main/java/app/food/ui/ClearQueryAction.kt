/*
 * Forwards each new query text to the caller, then collapses an expanded top app bar and hides the
 * header above the search field.
 */
package app.food.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState

@OptIn(ExperimentalMaterial3Api::class)
class ClearQueryAction(
    private val onValueChange: (String) -> Unit,
    private val state: TopAppBarState,
    private val isSearching: androidx.compose.runtime.MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        onValueChange(newValue)
        // Collapse the top app bar when it is fully expanded.
        if (state.heightOffset >= 0f) {
            // The state clamps this to its lower limit, which is the fully collapsed height.
            state.heightOffset = -Float.MAX_VALUE
        }
        isSearching.value = false
    }
}
