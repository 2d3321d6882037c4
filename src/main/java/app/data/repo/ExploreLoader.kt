package app.data.repo

import kotlinx.coroutines.flow.FlowCollector
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.ExploreResult

class ExploreLoader(
    private val repository: ExploreRepositoryImpl,
    private val requestValues: ExploreRepositoryImpl.ExploreRequestValues
) {

    suspend operator fun invoke(collector: FlowCollector<Result<ExploreResult>>) {
        val response = repository.fetchExplore(requestValues)
        val body = response.body()

        // Anything but a successful response with a body becomes a Failure, with response.message() in
        // the text and no throwable.
        if (response.isSuccessful() && body != null) {
            collector.emit(Result.Success(body))
        } else {
            collector.emit(Result.Failure("Skipping!! No active subscription available, error: ${response.message()}", null))
        }
    }
}
