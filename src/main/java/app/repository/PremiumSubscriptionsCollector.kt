/*
 * Requests the premium subscriptions list with a blocking call and emits one Result to the
 * collector. The result is either Success with the body list as is, or Failure whose message
 * includes the raw HTTP status message. Exceptions thrown by the call propagate to the caller.
 */
package app.repository

import androidx.window.layout.h_2
import com.soltator.models.PremiumSubscription
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

class PremiumSubscriptionsCollector(private val repository: PremiumRepositoryImpl) {

    suspend fun collect(collector: FlowCollector<Result<List<PremiumSubscription>>>) {
        val result = repository.api.premiumSubscription().execute()
        val premiumSubscription = result.body()

        premiumSubscription.toString()

        if (result.isSuccessful && premiumSubscription != null) {
            collector.emit(Result.Success(premiumSubscription))
        } else {
            h_2.c(result)
            val msg =
                "no response from BE - api failed /premium/subscriptions error: ${result.raw().message}"

            collector.emit(Result.Failure(msg, null))
        }
    }
}
