package app.search

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Re-enables clicking 500 ms after a click was handled.
suspend fun DebounceClickSuspend(clickedState: MutableState<Boolean>) {
    // True means clicks are already allowed, so there is nothing to wait for.
    if (clickedState.value) {
        return
    }
    delay(500L)
    clickedState.value = true
}
