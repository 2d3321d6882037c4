package checkout;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.analytics.AnalyticsTracker;

/** Click events of the checkout screens: the cart's properties plus the screen's locale. */
public final class StoreFrontTrackingHelper {

    private StoreFrontTrackingHelper() {
    }

    public static void trackClickAction(CartBackend cart, AnalyticsTracker.AnalyticsEvent event, String locale) {
        CartTrackingHelper.trackCartEvent(cart, event, "Locale", locale);
    }
}
