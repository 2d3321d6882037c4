/*
 * Links a purchase through the premium use case, then emits a purchase-state event and publishes
 * the linked subscription.
 */
package app.billing.tasks

import com.android.billingclient.api.Purchase
import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PurchaseState

class LinkSubscription(
    private val purchase: Purchase?,
    private val lifecycle: BillingClientLifecycle,
    private val state: PurchaseState
) {
    suspend operator fun invoke() {
        if (purchase != null) {
            val premiumSubscription =
                lifecycle.premiumUseCase.flowToLinkSubscription(purchase, lifecycle.premiumPlans)
            premiumSubscription.toString()
            purchase.toString()
            // When linking yields null, a state-only event with no subscription is emitted
            // instead, so both branches emit exactly one event.
            lifecycle.events.emit(premiumSubscription?.mapToPremiumPurchaseState() ?: PremiumPurchasedState(state, null))
            lifecycle.skuDetailsState.value = premiumSubscription
        } else {
            lifecycle.events.emit(PremiumPurchasedState(state, null))
        }
    }
}
