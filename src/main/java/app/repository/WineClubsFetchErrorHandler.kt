package app.repository

import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Used as a catch handler: turns any upstream exception into one Failure that carries the original
 * throwable.
 */
internal class WineClubsFetchErrorHandler : suspend (FlowCollector<Result<WineClubsResponse?>>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Result<WineClubsResponse?>>, error: Throwable) {
        collector.emit(Result.Failure("Something went wrong while Wine clubs, error: ${error.message}", error))
    }
}
