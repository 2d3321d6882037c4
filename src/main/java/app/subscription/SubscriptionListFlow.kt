/*
 * Turns a flow of results into a flow of plain subscription lists. Every non-success result
 * becomes an empty list, so collectors never receive a failure.
 */
package app.subscription

import app.wine.WineClubSubscription2
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionListFlow(
    private val upstream: Flow<Result<List<WineClubSubscription2>>>
) : Flow<List<WineClubSubscription2>> {
    override suspend fun collect(collector: FlowCollector<List<WineClubSubscription2>>) {
        upstream.collect { result ->
            val list = when (result) {
                is Result.Success -> result.body.ifEmpty { emptyList<WineClubSubscription2>() }
                else -> emptyList<WineClubSubscription2>()
            }
            collector.emit(list)
        }
    }
}
