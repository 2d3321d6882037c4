package app.premium2

import com.soltator.helpers.Result
import com.soltator.jsonModels.PlusSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the subscription as the server returns it after a cancellation, or null when the call
 * did not succeed.
 */
internal class CancelPlusSubscriptionFlow(
    private val upstream: Flow<Result<PlusSubscription>>
) : Flow<PlusSubscription?> {

    override suspend fun collect(collector: FlowCollector<PlusSubscription?>) =
        upstream.collect { value ->
            collector.emit((value as? Result.Success)?.body)
        }
}
