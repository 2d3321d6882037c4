/*
 * While the given scope is active, reloads premium plans and queries product details for their
 * ids.
 */
package app.billing.tasks

import reporting.ErrorReporter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class QueryProductDetailsCatch(private val lifecycle: BillingClientLifecycle) {

    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke(scope: CoroutineScope) {
        if (scope.isActive) {
            try {
                lifecycle.premiumPlans = lifecycle.premiumUseCase.getPlansFromLocalOrRemote()
                lifecycle.premiumPlans.toString()

                // Null or empty plans skip the product query.
                lifecycle.premiumPlans?.let {
                    if (it.isNotEmpty()) {

                        lifecycle.queryProductDetails(
                            lifecycle.getPremiumPlanIds()
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation ends the task without logging or reporting, so the generic handler
                // below never sees it.
                return
            } catch (e: Exception) {
                // Other failures are logged with the current plans and reported instead of being
                // rethrown.
                ErrorReporter.instance.log("premiumPlans: ${lifecycle.premiumPlans}  error:${e.message}")
                ErrorReporter.instance.report(e)
            }
        }
    }
}
