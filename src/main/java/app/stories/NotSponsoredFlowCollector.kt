package app.stories

import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

// Flow body that reports a winery without sponsorship as a failure
internal object NotSponsoredFlowCollector {
    suspend fun invoke(flowCollector: FlowCollector<Result<Any?>>) {
        flowCollector.emit(Result.Failure("Winery is not sponsored", null))
    }
}
