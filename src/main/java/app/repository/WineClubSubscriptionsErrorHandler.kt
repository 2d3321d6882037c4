/*
 * Turns a thrown error into one Failure result emitted to a wine club subscriptions collector,
 * carrying both the error's message and the error itself.
 */
package app.repository

import app.wine.WineClubSubscription2
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

class WineClubSubscriptionsErrorHandler() {
    /**
     * As an invoke operator, an instance is called like a function; a null message interpolates as
     * the text "null".
     */
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<WineClubSubscription2>>>,
        error: Throwable
    ) {
        collector.emit(
            Result.Failure(
                "Something went wrong while wine club subscriptions, error: ${error.message}",
                error
            )
        )
    }
}
