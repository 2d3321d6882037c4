/*
 * Picks the product page premium prompt. It returns nothing for users who are not long-term
 * subscribers or when the PDP session is already handled. Otherwise it returns the first unshown
 * prompt in this order: exact match (not for new subscribers, and only with pairings enabled),
 * drinking windows (only with windows enabled), then perfect pairings.
 */
package app.subscription

import com.soltator.helpers.PremiumSessionHandler
import app.useranalysis.OnboardingId

suspend fun pdpPremiumPrompt(
    useCase: PDPPremiumPromptUseCase,
    pairingsEnabled: Boolean,
    windowsEnabled: Boolean
) = when {
    !useCase.isLongTermSubscriber() -> null
    useCase.isHandled(PremiumSessionHandler.PremiumSession.PDP) -> null
    !useCase.isNewSubscriber() && useCase.shouldShowPrompt(OnboardingId.EXACT_MATCH_FOR_YOU) && pairingsEnabled ->
        useCase.getPromptData(OnboardingId.EXACT_MATCH_FOR_YOU)
    useCase.shouldShowPrompt(OnboardingId.DRINKING_WINDOWS) && windowsEnabled ->
        useCase.getPromptData(OnboardingId.DRINKING_WINDOWS)
    useCase.shouldShowPrompt(OnboardingId.PERFECT_PAIRINGS) ->
        useCase.getPromptData(OnboardingId.PERFECT_PAIRINGS)
    else -> null
}
