/*
 * Stores a subscription, possibly null, into the lifecycle's skuDetailsState when invoked.
 */
package app.billing.tasks

import com.soltator.models.PremiumSubscription

class UpdatePremiumSubscriptionAction(
    private val lifecycle: BillingClientLifecycle,
    private val subscription: PremiumSubscription?) {

    fun invoke() {
        lifecycle.skuDetailsState.value = subscription
    }
}
