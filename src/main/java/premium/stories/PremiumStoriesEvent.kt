/*
 * One-off events the stories view model sends through its event channel, kept apart from its
 * observable state.
 */
package premium.stories

import com.soltator.models.PremiumPurchasedState

sealed class PremiumStoriesEvent {
    data class PremiumSubscribed(val premiumPurchaseState: PremiumPurchasedState) :
        PremiumStoriesEvent()

    data object LoadDataFailed : PremiumStoriesEvent()

    data object PremiumNotAvailable : PremiumStoriesEvent()
}
