/*
 * Cancels the lifecycle's refresh job, if any, and suspends until it finishes.
 */
package app.billing.tasks

import kotlinx.coroutines.cancelAndJoin

class QueryProductDetails(private val lifecycle: BillingClientLifecycle) {
    suspend operator fun invoke() {
        lifecycle.refreshJob?.cancelAndJoin()
    }

}
