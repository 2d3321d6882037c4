/*
 * Records through the subscription manager that the FOOD_PAIRING_SEARCH lifecycle prompt has been
 * shown.
 */
package premium.stories

import app.wine.PromptType
import com.soltator.presentation.premium.story.PremiumStoriesViewModel

internal suspend fun PremiumStoriesViewModel.setStoriesOpenedFromEvvaRixCoroutine() {
    subscriptionManager.markLifecyclePromptShown(PromptType.FOOD_PAIRING_SEARCH)
}
