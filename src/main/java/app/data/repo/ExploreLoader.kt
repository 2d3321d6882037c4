package app.data.repo

import app.util2.h_2
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.ExploreResult

class ExploreLoader(
    private val repository: ExploreRepositoryImpl,
    private val requestValues: ExploreRepositoryImpl.ExploreRequestValues
) {

    suspend operator fun invoke(collector: h_2<Result<ExploreResult>>) {
        val response = repository.fetchExplore(requestValues)
        val body = response.b

        // Anything but a successful response with a body becomes a Failure, with response.a.d in
        // the text and no throwable.
        if (response.d() && body != null) {
            collector.emit(Result.Success(body))
        } else {
            collector.emit(Result.Failure("Skipping!! No active subscription available, error: ${response.a.d}", null))
        }
    }
}
