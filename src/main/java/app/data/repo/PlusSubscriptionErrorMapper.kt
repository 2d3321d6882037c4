package app.data.repo

import app.util2.h_2
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.ExploreResult

class PlusSubscriptionErrorMapper() {

    /**
     * The throwable's message goes into the Failure text, and the throwable is kept alongside it.
     */
    suspend fun emitFailure(collector: h_2<Result<ExploreResult>>, it: Throwable) {
        collector.emit(
            Result.Failure("😳 Something went wrong while fetching plus subscription, error: ${it.message}", it)
        )
    }
}
