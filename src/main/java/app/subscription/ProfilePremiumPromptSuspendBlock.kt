package app.subscription

import app.useranalysis.OnboardingId
import app.wine.PromptData
import kotlinx.coroutines.CoroutineScope

/**
 * The first profile prompt not shown yet: the premium hub, the wine adventure, then the wine list
 * scanner. Null when each was shown already.
 */
class ProfilePremiumPromptSuspendBlock(private val useCase: ProfilePremiumPromptUseCase) :
    suspend (CoroutineScope) -> PromptData? {
    override suspend fun invoke(scope: CoroutineScope): PromptData? {
        val id = listOf(OnboardingId.PREMIUM_HUB, OnboardingId.WINE_ADVENTURE, OnboardingId.WINE_LIST_SCANNER)
            .firstOrNull { useCase.shouldShowPrompt(it) } ?: return null
        return useCase.getPromptData(id)
    }
}
