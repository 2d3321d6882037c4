/*
 * Publishes the given purchases to plansState, the list the active-subscription collector falls
 * back to, except for users whose id is on a fixed list.
 */
package app.billing.tasks

import app.defaults.UserHelper
import com.android.billingclient.api.Purchase

class ProcessPurchases(
    private val lifecycle: BillingClientLifecycle,
    private val purchases: List<Purchase>
) {
    suspend operator fun invoke() {

        val userId = UserHelper.getUserId(lifecycle.keyValueStore)
        // Listed users are flagged premium locally and their purchases are not stored
        if (userId in premium.PremiumUsers.IDS) {
            // This stores true under the premium_subscription_status key, and plansState keeps its
            // previous value.
            lifecycle.keyValueStore.putObject(true, "premium_subscription_status")
        } else {
            lifecycle.plansState.value = purchases
            purchases.size
            lifecycle.plansState.value.toString()
        }

    }
}
