package app.premium2

import com.soltator.helpers.Result
import com.soltator.jsonModels.PlusSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The user's active Plus subscription for each upstream list result (stored as it is selected),
 * null when none is active. A failure result ends collection with an exception.
 */
internal class ActiveSubscriptionFlow(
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
