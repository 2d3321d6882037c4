/*
 * Reduces each upstream list-of-subscriptions result to one active premium subscription or null.
 * The outer flow wraps each collector in the nested collector, which chooses a candidate and keeps
 * it only if it is a premium member. It then saves the outcome through the use case, and only
 * after that emits it downstream.
 */
package app.premium2

import app.api.PremiumUtils
import com.soltator.helpers.Result
import com.soltator.models.PremiumSubscription
import com.soltator.usecase.PremiumUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivePremiumSubscriptionFlow(
    private val upstream: Flow<Result<List<PremiumSubscription>>>,
    private val useCase: PremiumUseCase
) : Flow<PremiumSubscription?> {

    override suspend fun collect(collector: FlowCollector<PremiumSubscription?>) =
        upstream.collect(ActivePremiumSubscriptionCollector(collector, useCase))

    internal class ActivePremiumSubscriptionCollector(
        private val downstream: FlowCollector<PremiumSubscription?>,
        private val useCase: PremiumUseCase
    ) : FlowCollector<Result<List<PremiumSubscription>>> {

        override suspend fun emit(value: Result<List<PremiumSubscription>>) {
            val premiumSubscription = if (value is Result.Success) {
                TAG
                // Sorting puts the latest validUntil first, so element 0 is the newest; an empty
                // list gives null.
                value.body.sortedWith(PremiumSubscriptionComparator()).getOrNull(index = 0)
            } else {
                TAG
                // Non-success results fall back to the subscription read from the use case kvs.
                PremiumUtils.getPremiumSubscription(
                    useCase.kvs
                )
            }

            // Wrapping the candidate in a one-item list lets filter drop a non-member, so
            // getOrNull(0) yields null, and that null is what gets saved and emitted.
            listOf(premiumSubscription).filter {
                TAG
                it?.status.toString()
                it.toString()
                it?.isPremiumMember() == true
            }.also {
                TAG
                it.toString()
            }.getOrNull(index = 0).also(
                useCase::saveSubscription
            ).let {
                downstream.emit(it)
            }
        }
    }
}
