package app.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult as w_2

class StateSetterLambda(val state: MutableState<Boolean>) : (w_2) -> Unit {
    /**
     * Each call overwrites the state with whether the latest layout overflowed.
     */
    override fun invoke(it: w_2) {
        state.value = it.hasVisualOverflow
    }
}
