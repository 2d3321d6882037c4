/*
 * Emits one Result.Failure holding the throwable, with a fixed message naming requestHomePromotion
 * followed by the throwable's message, which reads "null" when absent.
 */
package app.repository

import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

internal class PromotionRequestErrorHandler(
    val collector: FlowCollector<Result<Nothing>>,
    val throwable: Throwable
) {

    suspend fun handle() {
        collector.emit(
            Result.Failure(
                message = "Something went wrong while trying to fetch " +
                        "requestHomePromotion, error: " +
                        "${throwable.message}",
                throwable = throwable
            )
        )
    }
}
