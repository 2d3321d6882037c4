/*
 * Watches premium availability for the stories screen. An ineligible result becomes a one-off
 * event and an active result becomes premium state. Collection suspends until its coroutine is
 * cancelled or the flow ends.
 */
package premium.stories

import app.subscription.PremiumAvailability
import app.subscription.PremiumAvailabilityUseCase
import com.soltator.presentation.premium.story.PremiumStoriesViewModel

internal suspend fun PremiumStoriesViewModel.checkPremiumAvailabilityCoroutine() {
    val billingHelper = sessionStore.billingHelper

    PremiumAvailabilityUseCase(billingHelper.observeStatus(), sessionStore).collect { availability: PremiumAvailability ->
        availability.toString()
        if (availability == PremiumAvailability.IneligibleAvailability) {
            eventChannel.send(PremiumStoriesEvent.PremiumNotAvailable)
        } else if (availability == PremiumAvailability.ActiveAvailability) {
            // Copies the current state so only isUserPremium changes. Nothing here sets it back to
            // false.
            mutableState.value = state.value.copy(isUserPremium = true)
        } else if (availability == PremiumAvailability.EligibleAvailability) {
            /* do nothing */
        }
    }
}
