/*
 * Takes the active subscription stream from the backend and publishes it to the lifecycle's
 * skuDetailsState. When the backend reports none and Play purchases are stored, it uses the first
 * stored purchase instead. If that purchase belongs to the current user, it is converted with the
 * loaded premium plans, saved through the use case and published; otherwise the state is cleared.
 */
package app.billing.tasks

import android.util.Log
import app.api.PremiumUtils
import app.defaults.UserHelper
import com.soltator.models.PremiumSubscription
import kotlinx.coroutines.flow.FlowCollector

class FetchActiveSubscriptionCollector(private val lifecycle: BillingClientLifecycle) :
    FlowCollector<PremiumSubscription?> {
    override suspend fun emit(value: PremiumSubscription?) {
        value.toString()
        val skuDetailsState = lifecycle.skuDetailsState
        // Without a backend subscription, fall back to the most recent Play Store purchase
        if (value == null && lifecycle.plansState.value.isNotEmpty()) {
            val mostRecentPurchase = lifecycle.plansState.value.firstOrNull()
            if (mostRecentPurchase != null) {
                val appUUid = UserHelper.getUserUuid(lifecycle.keyValueStore)
                // Compares the purchase's account id with the stored user uuid; with no account
                // identifiers the left side is null.
                val playStoreProfileId =
                    mostRecentPurchase.accountIdentifiers?.obfuscatedAccountId == appUUid
                // The state is cleared only when the ids differ and the purchase carries a
                // non-blank profile id.
                if (!playStoreProfileId && mostRecentPurchase.accountIdentifiers?.obfuscatedProfileId?.isNotBlank() == true) {
                    Log.e("BillingClientLifecycle", "Play store purchasing user differs from current user.")
                    skuDetailsState.value = null
                    return
                }
                val localSub =
                    PremiumUtils.toPremiumSubscription(
                        mostRecentPurchase,
                        lifecycle.premiumPlans
                    )
                lifecycle.premiumUseCase.saveSubscription(localSub)
                skuDetailsState.value = localSub
            }
        } else {
            // A non-null backend value, or null with no stored purchases, is published as is.
            skuDetailsState.value = value
        }
    }
}
