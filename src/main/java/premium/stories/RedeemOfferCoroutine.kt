/*
 * Starts the purchase flow for the selected offer, logging an analytics event with the source and
 * offer id first.
 */
package premium.stories

import android.app.Activity
import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import com.soltator.presentation.premium.story.PremiumStoriesViewModel
import kotlinx.coroutines.launch

fun PremiumStoriesViewModel.redeemOfferCoroutine(source: String, activity: Activity) {
    // Returns silently if no offer is selected or it lacks an offer id or base plan id.
    val offer = selectedOffer ?: return
    val offerId = offer.offerId ?: return
    val basePlanId = offer.basePlanId ?: return

    // Launching returns at once, and the work is cancelled with the view model.
    this.viewModelScope.launch {
        tracker.trackEvent(
            AnalyticsTracker.AnalyticsEvent.PREMIUM_PAYMENT_MODEL_SHOW,
            "Source", source,
            "Offer", true,
            "Offer name", offerId
        )
        offerRepository.launchOfferPurchaseFlow(activity, offerId, basePlanId)
    }
}
