package app.premium2

import com.soltator.helpers.Result
import com.soltator.jsonModels.PlusSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Picks the active subscription out of each list result and stores it through the use case (a
 * null clears the stored plan). A failed result ends the flow with an exception.
 */
internal class PlusSubscriptionSelectFlow(
    private val upstream: Flow<Result<List<PlusSubscription>>>,
    private val useCase: PlusSubscriptionUseCase
) : Flow<PlusSubscription?> {

    override suspend fun collect(collector: FlowCollector<PlusSubscription?>) =
        upstream.collect { value ->
            if (value !is Result.Success) {
                throw Exception("Something went wrong! ${(value as? Result.Failure)?.message}")
            }
            collector.emit(PlusSubscriptionUseCase.selectActiveSubscription(useCase, value.body))
        }
}
