/*
 * Runs onClick only while clickedState is true, clearing the flag first so repeat clicks are
 * dropped until it is reset.
 */
package app.search

import androidx.compose.runtime.MutableState

internal class DebounceClickAction(val onClick: () -> Unit, val clickedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        if (clickedState.value) {
            clickedState.value = false
            onClick()
        }
    }
}
