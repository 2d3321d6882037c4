/*
 * Reduces each successful upstream result to one active Plus subscription, chosen by
 * PlusSubscriptionUseCase, and emits it downstream. Failures surface as exceptions instead of
 * values. A non-success result throws a generic Exception, while a successful list with nothing
 * selectable throws IOException, which PollingRetryPredicate treats as retryable.
 */
package app.premium2

import com.soltator.helpers.Result
import com.soltator.jsonModels.PlusSubscription
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlusSubscriptionFlow(
    private val upstream: Flow<Result<List<PlusSubscription>>>,
    private val mapper: PlusSubscriptionUseCase
) : Flow<PlusSubscription> {

    override suspend fun collect(collector: FlowCollector<PlusSubscription>) =
        upstream.collect(PlusSubscriptionCollector(collector, mapper))

    internal class PlusSubscriptionCollector(
        private val downstream: FlowCollector<PlusSubscription>,
        private val mapper: PlusSubscriptionUseCase
    ) : FlowCollector<Result<List<PlusSubscription>>> {

        override suspend fun emit(value: Result<List<PlusSubscription>>) {
            // For a result that is neither Success nor Failure, the safe cast makes the message
            // text read null.
            if(value !is Result.Success) {
                throw Exception("Something went wrong! ${(value as? Result.Failure)?.message}")
            }

            val mapped = PlusSubscriptionUseCase.selectActiveSubscription(
                plusApi = mapper,
                subscriptions = value.body
            ) ?: throw IOException("Retry")

            downstream.emit(mapped)
        }
    }
}
