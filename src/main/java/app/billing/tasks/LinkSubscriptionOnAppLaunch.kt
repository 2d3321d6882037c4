/*
 * Loads premium plans into the lifecycle from local or remote storage. When a purchase is given,
 * it then sends its token to the backend link endpoint and logs each result the link flow emits.
 */
package app.billing.tasks

import app.extensions.formatDate
import app.premium2.LinkSubscriptionApiFlow
import app.premium2.LinkSubscriptionLogger
import com.android.billingclient.api.Purchase
import com.soltator.models.PremiumSubscriptionLinkBody

class LinkSubscriptionOnAppLaunch(
    private val lifecycle: BillingClientLifecycle,
    private val purchase: Purchase?
) {
    suspend operator fun invoke() {
        // This runs before the null check, so plans are refreshed even when purchase is null.
        lifecycle.premiumPlans = lifecycle.premiumUseCase.getPlansFromLocalOrRemote()
        if (purchase != null) {
            purchase.purchaseTime.formatDate(
                "dd/MM/yyyy hh:mm:ss.SSS"
            )
            PremiumSubscriptionLinkBody(purchase.purchaseToken).let {
                val subscription = lifecycle.premiumUseCase.api.premiumSubscriptionLink(it)
                LinkSubscriptionApiFlow(subscription).collect { LinkSubscriptionLogger().log(it) }
            }
        }
    }

}
