package app.subscription

import app.wine.InstructItem
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Instruction UseCase
 */
class InstructUseCase(
    private val upstream: Flow<Result<InstructItem>>
) : Flow<InstructItem?> {

    /**
     * No buffering is done, and each collection collects upstream again.
     */
    override suspend fun collect(collector: FlowCollector<InstructItem?>) {
        upstream.collect(InstructUseCaseCollector(collector))
    }

    /**
     * Collector that maps each result to its instruction, or null when the result is not a success
     */
    private class InstructUseCaseCollector(
        private val collector: FlowCollector<InstructItem?>
    ) : FlowCollector<Result<InstructItem>> {

        /**
         * Loading and error results both become null, so collectors cannot tell them apart.
         */
        override suspend fun emit(value: Result<InstructItem>) {
            val instruction = when (value) {
                is Result.Success -> value.body
                else -> null
            }

            collector.emit(instruction)
        }
    }
}
