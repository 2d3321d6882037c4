/*
 * Sends an analytics event with cart context added first as alternating label/value pairs,
 * followed by the caller's extra arguments.
 */
package checkout;

import app.analytics.AnalyticsTracker;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.Serializable;

public final class CartTrackingHelper {

    public static void trackCartEvent(CartBackend cart,
                                      AnalyticsTracker.AnalyticsEvent event,
                                      Serializable... arguments) {
        Serializable[] base;
        // Without a cart, only a fixed club id pair is sent. With a cart, a missing merchant gives
        // an empty name instead of failing.
        if (cart != null) {
            base = new Serializable[] {
                    "Merchant id", cart.merchant_id,
                    "Merchant name", cart.merchant != null ? cart.merchant.getName() : "",
                    "Cart Id", cart.id
            };
        } else {
            base = new Serializable[] {
                    "Club id", "1"
            };
        }
        AnalyticsTracker.getInstance().trackEventWithExtras(event, base, arguments);
    }
}
