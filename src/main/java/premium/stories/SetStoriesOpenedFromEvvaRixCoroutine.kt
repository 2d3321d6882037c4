package premium.stories

import app.wine.ExploreResultsViewModel as CheckoutContract
import com.soltator.presentation.premium.story.PremiumStoriesViewModel

internal suspend fun PremiumStoriesViewModel.setStoriesOpenedFromEvvaRixCoroutine() {
    // Records the lifecycle prompt as shown for the food pairing search entry point.
    subscriptionManager.markLifecyclePromptShown(CheckoutContract.FOOD_PAIRING_SEARCH)
}
