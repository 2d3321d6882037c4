package app.subscription

import com.soltator.helpers.PremiumSessionHandler
import app.useranalysis.OnboardingId

/**
 * Wine adventure takes priority over premium hub. Non-long-term subscribers and a handled profile
 * session get null.
 */
suspend fun profilePremiumPrompt(useCase: ProfilePremiumPromptUseCase) = when {
    !useCase.isLongTermSubscriber() -> null
    useCase.isHandled(PremiumSessionHandler.PremiumSession.PROFILE) -> null
    useCase.shouldShowPrompt(OnboardingId.WINE_ADVENTURE) ->
        useCase.getPromptData(OnboardingId.WINE_ADVENTURE)
    useCase.shouldShowPrompt(OnboardingId.PREMIUM_HUB) ->
        useCase.getPromptData(OnboardingId.PREMIUM_HUB)
    else -> null
}
