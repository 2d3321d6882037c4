/*
 * Feeds the backend subscription observation, wrapped by ActivePremiumSubscriptionFlow, into
 * FetchActiveSubscriptionCollector, which updates the lifecycle's subscription state.
 */
package app.billing.tasks

import app.premium2.ActivePremiumSubscriptionFlow

class FetchActiveSubscriptionFromBe(private val lifecycle: BillingClientLifecycle) {
    suspend operator fun invoke() {
        ActivePremiumSubscriptionFlow(
            lifecycle.premiumUseCase.api.observeSubscription(),
            lifecycle.premiumUseCase
        ).collect(FetchActiveSubscriptionCollector(lifecycle))
    }
}
