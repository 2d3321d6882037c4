package app.search

import androidx.compose.runtime.MutableState
import g2.w_2

class StateSetterLambda(val state: MutableState<Boolean>) : (w_2) -> Unit {
    /**
     * Each call overwrites the state with the latest a() result.
     */
    override fun invoke(it: w_2) {
        state.value = it.a()
    }
}
