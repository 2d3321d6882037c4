/*
 * When run, gathers cart-screen analytics and sends them as a CART_SCREEN_SHOW event through the
 * activity's tracker. The data is a flat list of source, cart id, merchant and bottle count, plus
 * details from the first valid item's price record when one exists.
 */
package app.clicks;

import app.analytics.AnalyticsTracker;
import app.api.DaoSessionProvider;
import app.api.ServiceLocator;

import com.soltator.helpers.CartCounter;
import com.soltator.elbevik.activities.UpsellingActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CartAnalyticsRunnable implements Runnable {
    public final UpsellingActivity activity;
    public final long               cartId;
    public final CartBackend        cart;

    public CartAnalyticsRunnable(UpsellingActivity activity, long cartId, CartBackend cart) {
        this.activity = activity;
        this.cartId   = cartId;
        this.cart     = cart;
    }

    @Override
    public final void run() {
        // Labels and values alternate in one list, and the tracker receives them in this order.
        List<Object> details = new ArrayList<>();
        details.add("Source");
        details.add("Add to cart");
        details.add("Cart ID");
        details.add(cartId);
        details.add("Merchant id");
        details.add(cart.merchant_id);
        details.add("Bottle count");
        details.add(cart.total_bottle_count);
        // Without a price id, the event carries only the four base label/value pairs.
        Long priceId = cart.getPriceIdForFirstValidItem();
        if (priceId != null) {
            // The price record is loaded from the local DAO session, which is found through the
            // service locator.
            details.addAll(CartCounter.toDetails(ServiceLocator.get(activity.getApplicationContext(), DaoSessionProvider.class).daoSession()
                                                                .getExplorePriceDao().load(priceId)));
        }

        // toArray into a Serializable[] throws ArrayStoreException if any element is not
        // Serializable.
        activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.CART_SCREEN_SHOW, details.toArray(new Serializable[details.size()]));
    }
}
