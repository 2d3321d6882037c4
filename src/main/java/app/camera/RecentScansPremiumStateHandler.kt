/*
 * Reacts to premium purchase state updates on the recent scans screen. A null state changes
 * nothing, and any non-null state hides the progress bar. A PURCHASED state also hides the premium
 * card at once, without animation, and records a "Quick scanner" screen-shown event with the
 * fragment's plan duration and the current redeem offer.
 */
package app.camera

import android.view.View
import app.extensions.fadeOut
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PurchaseState
import java.util.Objects

class RecentScansPremiumStateHandler(
    private val fragment: RecentScansFragment,
) : Function1<PremiumPurchasedState?, Unit> {
    override fun invoke(param: PremiumPurchasedState?) {
        val purchaseState = param?.purchaseState
        val subscription = param?.subscription
        Objects.toString(purchaseState)
        Objects.toString(subscription)
        if (param != null) {
            val h = fragment
            // INVISIBLE keeps the progress bar's space in the layout, unlike GONE.
            h.binding.progressBar.visibility = View.INVISIBLE
            if (param.purchaseState == PurchaseState.PURCHASED) {
                // Hide premium card after successful purchase
                h.binding.header.premiumView.fadeOut(
                    animate = false,
                )
                // Track the premium screen, with the active redeem offer if any
                val currentOffer = h.premiumSignUpViewModel.redeemOffer
                // offerAvailable is true exactly when a redeem offer exists, so the flag and
                // offerId always agree.
                h.premiumSignUpViewModel.billingFlow.trackScreenShown(
                    name = "Quick scanner",
                    duration = h.premiumPlanDuration,
                    offerId = currentOffer?.offerId,
                    offerAvailable = currentOffer != null,
                )
            } else {
                Objects.toString(param.purchaseState)
            }
        }
    }
}
