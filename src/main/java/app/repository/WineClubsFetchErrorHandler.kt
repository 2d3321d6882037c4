/*
 * Matches the handler signature Flow.catch expects for wine club list flows. It turns an upstream
 * error into one Failure emission that keeps both the error and its message.
 */
package app.repository

import app.wine.WineClubItem2
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

internal class WineClubsFetchErrorHandler : suspend (FlowCollector<Result<List<WineClubItem2>>>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Result<List<WineClubItem2>>>, error: Throwable) {
        collector.emit(Result.Failure("Something went wrong while Wine clubs, error: ${error.message}", error))
    }
}
