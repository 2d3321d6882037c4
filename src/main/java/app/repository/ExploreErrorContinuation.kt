/*
 * Turns an error from the explore call into a single Resource.Failure emission that carries the
 * original throwable and its message appended to a fixed prefix.
 */
package app.repository

import com.soltator.helpers.Resource
import com.soltator.restmanager.vivinomodels.ExploreResult
import kotlinx.coroutines.flow.FlowCollector

class ExploreErrorContinuation()  {
    suspend operator fun invoke(collector: FlowCollector<Resource<ExploreResult>>, error: Throwable) {
        collector.emit(
            Resource.Failure(
                message = "Something went wrong while making explore call, error: " + error.message,
                throwable = error
            )
        )
    }


}
