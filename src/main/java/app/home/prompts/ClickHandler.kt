/*
 * Callable click handler that emits OnOpenSignup only when premium is available; otherwise the
 * click does nothing.
 */
package app.home.prompts

import app.home.HomeEvent2
import app.home.HomeTopBarData

class ClickHandler(
    val state: HomeTopBarData,
    val onEvent: (HomeEvent2) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (state.isPremiumAvailable) onEvent(HomeEvent2.OnOpenSignup)
    }
}
