package app.premium.trialoffer

import com.soltator.presentation.premium.trialoffer.ViewEvent

// Event handler that ignores every event.
class OfferNullCheckLambda : (ViewEvent) -> Unit {
    /**
     * The body is empty, so any event, repeated or not, has no effect.
     */
    override fun invoke(event: ViewEvent) {
    }
}
