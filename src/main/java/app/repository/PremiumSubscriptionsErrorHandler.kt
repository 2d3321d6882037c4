/*
 * Wraps an error thrown while loading premium subscriptions into a Failure, keeping both the
 * throwable and its message in the emitted result.
 */
package app.repository

import com.soltator.models.PremiumSubscription
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

class PremiumSubscriptionsErrorHandler {
    suspend fun handle(
        collector: FlowCollector<Result<List<PremiumSubscription>>>,
        e: Throwable
    ) {
        e.message
        val msg = "Something went wrong, error:: ${e.message}"
        collector.emit(Result.Failure(msg, e))
    }
}
