/*
 * Runs the wine club subscriptions call synchronously and emits exactly one Result into the given
 * collector. It emits a Success holding each backend subscription converted to
 * WineClubSubscription2. It emits a Failure when the response was unsuccessful or had no body.
 * Exceptions thrown by the call itself are not caught here and propagate to the caller of collect.
 */
package app.repository

import app.wine.SubscriptionStatus2
import app.wine.WineClubSubscription2
import com.soltator.helpers.Result
import com.soltator.jsonModels.SubscriptionStatus
import kotlinx.coroutines.flow.FlowCollector

internal class GetWineClubSubscriptionsBlock(
    private val repository: ApiRepositoryImpl
) {
    suspend fun collect(collector: FlowCollector<Result<List<WineClubSubscription2>>>) {
        (repository.api.getWineClubUserSubscriptions().execute()
        ).let { response ->
            response.body()?.takeIf {
                // A body that arrives with an unsuccessful status is discarded, so that response
                // ends in the Failure branch.
                response.isSuccessful
            }?.map {
                WineClubSubscription2(
                    wineClubId = it.wineClubId,
                    status = when (it.status) {
                        SubscriptionStatus.ISSUE_PAYMENT -> SubscriptionStatus2.ISSUE_PAYMENT
                        SubscriptionStatus.ISSUE_SHIPPING -> SubscriptionStatus2.ISSUE_SHIPPING
                        SubscriptionStatus.ACTIVE -> SubscriptionStatus2.ACTIVE
                        SubscriptionStatus.INACTIVE -> SubscriptionStatus2.INACTIVE
                    }
                )
            }?.let {
                // emit returns Unit, which is non-null, so the elvis Failure below runs only when
                // the chain above produced null.
                collector.emit(Result.Success(it))
            } ?: collector.emit(
                Result.Failure(
                    "Skipping!! No subscription available, error: ${androidx.window.layout.h_2.c(response)}",
                    null
                )
            )
        }
    }
}
