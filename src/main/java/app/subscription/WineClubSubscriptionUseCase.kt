/*
 * Builds a premium prompt use case for the wine club from the base class's dependencies. It adds a
 * coroutine dispatcher, which callers read through the dispatcher getter.
 */
package app.subscription

import app.api.KeyValueStore
import app.api.ScopedKeyValueStore
import app.premium.PremiumHandler
import app.premium.data.SubscriptionDetails
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumSessionHandler
import kotlinx.coroutines.CoroutineDispatcher

class WineClubSubscriptionUseCase(
    keyValueStore: KeyValueStore,
    deviceKeyValueStore: ScopedKeyValueStore,
    userRepository: SubscriptionDetails,
    analysis: AnalysisLogger,
    premiumHandler: PremiumHandler,
    premiumContextualAppLaunchSessionHandler: PremiumSessionHandler,
    val scope: CoroutineDispatcher
) : BasePremiumPromptUseCase(
    keyValueStore,
    deviceKeyValueStore,
    userRepository,
    analysis,
    premiumHandler,
    premiumContextualAppLaunchSessionHandler
) {
    /**
     * Returns the dispatcher that was passed in as scope each time it is read.
     */
    val dispatcher: CoroutineDispatcher get() = scope
}
