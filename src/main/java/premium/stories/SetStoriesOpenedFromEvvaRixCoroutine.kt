package premium.stories

import app.wine.ExploreResultsViewModel
import com.soltator.presentation.premium.story.PremiumStoriesViewModel

internal suspend fun PremiumStoriesViewModel.setStoriesOpenedFromEvvaRixCoroutine() {
    // Records the lifecycle prompt as shown for the food pairing search entry point.
    subscriptionManager.markLifecyclePromptShown(ExploreResultsViewModel.FOOD_PAIRING_SEARCH)
}
