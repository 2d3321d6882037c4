package app.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class StateSetterLambda(val state: MutableState<Boolean>) : (TextLayoutResult) -> Unit {
    /**
     * Each call overwrites the state with whether the latest layout overflowed.
     */
    override fun invoke(it: TextLayoutResult) {
        state.value = it.hasVisualOverflow
    }
}
