/*
 * Converts an exception thrown while fetching a region sponsorship into a Failure with its message
 * and the throwable, in Flow.catch's handler shape.
 */
package app.repository

import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

class RegionSponsorshipErrorHandler : suspend (FlowCollector<Result<Any?>>, Throwable) -> Unit {
    override suspend fun invoke(
        flow: FlowCollector<Result<Any?>>,
        throwable: Throwable,
    ) {
        flow.emit(Result.Failure("Something went wrong while trying to fetch region sponsorship, error: ${throwable.message}",throwable))
    }
}
