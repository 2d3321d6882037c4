/*
 * Forwards each non-null purchased state from the offer repository as a PremiumSubscribed event,
 * skips null values, and suspends while collecting.
 */
package premium.stories

import com.soltator.models.PremiumPurchasedState
import com.soltator.presentation.premium.story.PremiumStoriesViewModel

suspend fun PremiumStoriesViewModel.initPremiumStateCoroutine() {
    offerRepository.purchasedState.collect { premiumPurchaseState: PremiumPurchasedState? ->
        premiumPurchaseState.toString()
        if (premiumPurchaseState != null) {
            eventChannel.send(PremiumStoriesEvent.PremiumSubscribed(premiumPurchaseState))
        }
    }
}
