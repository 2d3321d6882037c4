/*
 * Starts the billing purchase flow for the paywall's offer only while the screen state is
 * OfferData and the paywall state holds both an offer id and a base plan id. In any other case it
 * returns without tracking or purchasing.
 */
package app.premium.trialoffer

import android.app.Activity
import app.analytics.AnalyticsTracker
import com.soltator.presentation.premium.trialoffer.PremiumTrialOfferViewModel
import com.soltator.presentation.premium.trialoffer.ViewState

suspend fun redeemOffer(viewModel: PremiumTrialOfferViewModel, offer: String, activity: Activity) {
    val state = viewModel.uiStateFlow.value
    if (state is ViewState.OfferData) {
        val paywallState = viewModel.paywallState
        if (paywallState != null) {
            val offerId = paywallState.offerId
            if (offerId != null) {
                val basePlanId = paywallState.basePlanId
                if (basePlanId != null) {
                    // The show event is logged before the purchase flow starts. The caller's offer
                    // string goes after "Source" and the offer id after "Offer name".
                    viewModel.tracker.trackEvent(
                        AnalyticsTracker.AnalyticsEvent.PREMIUM_PAYMENT_MODEL_SHOW,
                        "Source",
                        offer,
                        "Offer",
                        true,
                        "Offer name",
                        offerId
                    )
                    val billingManager = viewModel.billing
                    billingManager.launchOfferPurchaseFlow(activity, offerId, basePlanId)
                }
            }
        }
    }
}
