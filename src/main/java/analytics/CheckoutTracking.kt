/*
 * Adds a cart's four tracked values to a checkout event before passing it to the shared tracker.
 */
package analytics

import app.analytics.AnalyticsTracker
import com.soltator.restmanager.vivinomodels.CartBackend
import java.io.Serializable

/** Checkout analytics: every event carries the caller's label/value pairs, then the cart's own. */
object CheckoutTracking {
    @JvmStatic
    fun track(cart: CartBackend?, event: AnalyticsTracker.AnalyticsEvent, params: Array<Serializable?>) {
        val cartParams = arrayOf<Serializable?>(
            "Cart id", cart?.shopping_cart_id,
            "Merchant id", cart?.merchant_id,
            "Number of bottles", cart?.total_bottle_count,
            "Cart total", cart?.total_amount,
        )
        AnalyticsTracker.getInstance().trackEventWithExtras(event, cartParams, *params)
    }
}
