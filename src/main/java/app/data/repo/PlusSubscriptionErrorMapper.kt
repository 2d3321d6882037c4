/*
 * Emits a Failure into the given collector whose text includes the throwable's message and which
 * keeps the throwable itself as the cause.
 */
package app.data.repo

import kotlinx.coroutines.flow.FlowCollector
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.ExploreResult

class PlusSubscriptionErrorMapper() {

    suspend fun emitFailure(collector: FlowCollector<Result<ExploreResult>>, it: Throwable) {
        collector.emit(
            Result.Failure("😳 Something went wrong while fetching plus subscription, error: ${it.message}", it)
        )
    }
}
