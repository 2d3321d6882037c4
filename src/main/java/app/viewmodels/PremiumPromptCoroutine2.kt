/*
 * Decides after a short delay whether to post a premium offer on the profile screen.
 */
package app.viewmodels

import app.subscription.ProfilePremiumPromptSuspendBlock
import app.subscription.ProfilePremiumPromptUseCase
import app.useranalysis.OnboardingId
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun UserProfileViewModel.checkForPremiumContextualPrompt(
    premiumPrompt: ProfilePremiumPromptUseCase
) {
    val savedPhrases = analytics
    // Returns without posting anything when analytics is null or no trial is active.
    if (savedPhrases == null || !savedPhrases.isTrialActive()) return
    val helper = subscriptionHelper
    if (helper?.isAdventureEnabled == true) {
        premiumPrompt.markPromptShown(OnboardingId.WINE_ADVENTURE)
    }
    delay(500L)
    // When visible, the offer comes from the suspend block run in the prompt's own coroutine
    // context; otherwise null is posted.
    premiumOffer.postValue(if (premiumPrompt.isPromptVisible.value) {
        withContext(premiumPrompt.coroutineScopeIDE, ProfilePremiumPromptSuspendBlock(premiumPrompt))
    } else null)
}
