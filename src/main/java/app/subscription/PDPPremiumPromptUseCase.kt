package app.subscription

import app.api.KeyValueStore
import app.api.ScopedKeyValueStore
import app.premium.data.SubscriptionDetails
import app.premium.PremiumHandler
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumSessionHandler
import app.useranalysis.OnboardingId
import app.wine.PromptData
import kotlinx.coroutines.CoroutineDispatcher

/**
 * All prompt logic comes from BasePremiumPromptUseCase. This subclass adds ioDispatcher and gives
 * the PDP block its own type.
 */
class PDPPremiumPromptUseCase(
    keyValueStore: KeyValueStore,
    deviceKeyValueStore: ScopedKeyValueStore,
    userRepository: SubscriptionDetails,
    analysis: AnalysisLogger,
    scope: PremiumHandler,
    premiumContextualAppLaunchSessionHandler: PremiumSessionHandler,
    val ioDispatcher: CoroutineDispatcher
) : BasePremiumPromptUseCase(
    keyValueStore,
    deviceKeyValueStore,
    userRepository,
    analysis,
    scope,
    premiumContextualAppLaunchSessionHandler
) {
    /** The context the prompt lookup runs in. */
    val scope: CoroutineDispatcher get() = ioDispatcher

    /**
     * The first wine page prompt not shown yet whose feature this vintage has: the match
     * prediction, then the drinking window, then quick compare (its dishes are checked by the
     * caller). Null when each was shown already.
     */
    suspend fun getPremiumPrompt(hasMatchPrediction: Boolean, hasRecommendedDrinkingWindow: Boolean): PromptData? {
        val id = listOfNotNull(
            OnboardingId.EXACT_MATCH_FOR_YOU.takeIf { hasMatchPrediction },
            OnboardingId.DRINKING_WINDOWS.takeIf { hasRecommendedDrinkingWindow },
            OnboardingId.QUICK_COMPARE_SCANNER
        ).firstOrNull { shouldShowPrompt(it) } ?: return null
        return getPromptData(id)
    }
}
