/*
 * Turns each map emitted upstream into one PremiumAvailability value, ignoring the map's contents
 * and deciding from the billing manager's state at that moment.
 */
package app.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Use case that determines the current premium availability status for the user
 */
class PremiumAvailabilityUseCase(
    private val upstream: Flow<Map<*, *>>,
    private val dependencies: PremiumContext
) : Flow<PremiumAvailability> {
    override suspend fun collect(collector: FlowCollector<PremiumAvailability>) {
        upstream.collect(PremiumAvailabilityCollector(collector, dependencies))
    }

    private class PremiumAvailabilityCollector(
        private val collector: FlowCollector<PremiumAvailability>,
        private val dependencies: PremiumContext
    ) : FlowCollector<Map<*, *>> {

        override suspend fun emit(value: Map<*, *>) {
            val billing = dependencies.billingHelper
            app.defaults.UserHelper.getUserId(dependencies.keyValueStore)

            // Order matters: a premium user is reported as active even when no billing client is
            // available; only non-premium users without a client are ineligible, and the rest are
            // eligible.
            val isEligible = when {
                billing.isPremium() -> PremiumAvailability.ActiveAvailability
                dependencies.billingHelper.getBillingClient() == null -> PremiumAvailability.IneligibleAvailability
                else -> PremiumAvailability.EligibleAvailability
            }

            collector.emit(isEligible)
        }
    }
}
