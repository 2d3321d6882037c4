/*
 * Sets up the profile page prompt use case. It forwards the stores, subscription details, logger,
 * premium handler and session handler to BasePremiumPromptUseCase.
 * ProfilePremiumPromptSuspendBlock calls that base's shouldShowPrompt and getPromptData. The class
 * keeps the IO dispatcher that coroutineScopeIDE returns.
 */
package app.subscription

import app.api.KeyValueStore
import app.api.ScopedKeyValueStore
import app.premium.data.SubscriptionDetails
import app.premium.PremiumHandler
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumSessionHandler
import kotlinx.coroutines.CoroutineDispatcher

class ProfilePremiumPromptUseCase(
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
    val coroutineScopeIDE: CoroutineDispatcher get() = ioDispatcher
}
