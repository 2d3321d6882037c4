/*
 * Maps each upstream result to its body on success and to null otherwise, and forwards exactly one
 * value for each upstream emission.
 */
package app.premium2

import com.soltator.helpers.Result
import com.soltator.models.PremiumSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LinkSubscriptionApiFlow(
    private val upstream: Flow<Result<PremiumSubscription>>
) : Flow<PremiumSubscription?> {

    override suspend fun collect(collector: FlowCollector<PremiumSubscription?>) =
        upstream.collect(LinkSubscriptionApiCollector(collector))

    internal class LinkSubscriptionApiCollector(
        private val downstream: FlowCollector<PremiumSubscription?>
    ) : FlowCollector<Result<PremiumSubscription>> {

        // The trailing empty let makes emit return Unit after also has passed the body downstream.
        override suspend fun emit(value: Result<PremiumSubscription>) =
            value.let {
                (it as? Result.Success)?.body
            }.also {
                downstream.emit(it)
            }.let { }
    }
}
