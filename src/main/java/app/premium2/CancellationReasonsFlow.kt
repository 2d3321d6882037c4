package app.premium2

import com.soltator.helpers.Result
import com.soltator.jsonModels.CancellationReason
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unwraps the cancellation reasons result: a success emits its list, any other result ends the
 * flow with an exception carrying the failure message.
 */
internal class CancellationReasonsFlow(
    private val upstream: Flow<Result<List<CancellationReason>>>
) : Flow<List<CancellationReason>> {

    override suspend fun collect(collector: FlowCollector<List<CancellationReason>>) =
        upstream.collect { value ->
            if (value !is Result.Success) {
                throw Exception("Could not load cancellation reasons: ${(value as? Result.Failure)?.message}")
            }
            collector.emit(value.body)
        }
}
