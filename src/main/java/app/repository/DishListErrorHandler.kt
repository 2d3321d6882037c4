/*
 * Turns a thrown error into a Failure holding its message and the throwable, in the handler shape
 * Flow.catch accepts.
 */
package app.repository

import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

class DishListErrorHandler : suspend (FlowCollector<Result<Nothing>>, Throwable) -> Unit {
    override suspend fun invoke(
        flow: FlowCollector<Result<Nothing>>,
        throwable: Throwable,
    ) {
        flow.emit(Result.Failure("Something went wrong while getting food pairing list, error: ${throwable.message}",throwable))
    }
}
