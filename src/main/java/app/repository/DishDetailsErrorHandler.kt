/*
 * Emits one Result.Failure holding the throwable, with a message that appends the throwable's
 * message, which reads "null" when the throwable has none.
 */
package app.repository

import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

internal class DishDetailsErrorHandler(
    val collector: FlowCollector<Result<Nothing>>,
    val throwable: Throwable
) {

    suspend fun handle() {
        collector.emit(
            Result.Failure(
                message = "Something went wrong while getting dish details, error: " +
                        "${throwable.message}",
                throwable = throwable
            )
        )
    }
}
