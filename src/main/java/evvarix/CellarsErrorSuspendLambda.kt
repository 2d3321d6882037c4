/*
 * Emits one Failure on the collector for an upstream error, appending the cause's message and
 * keeping the cause.
 */
package evvarix

import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun cellarsError(collector: FlowCollector<Result<*>>, cause: Throwable) {
    collector.emit(
        Result.Failure(
            "Something went wrong while getting cellars list, error: " + cause.message,
            cause
        )
    )
}
