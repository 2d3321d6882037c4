package app.market;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.useranalysis.FilterType;
import com.google.android.material.tabs.TabLayout;
import com.soltator.helpers.ItemPickerDialog;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * Tracks the upsell band click and opens the item picker for the cart's merchant,
 * pre-filtered by the clicked tab.
 */
public final class UpsellLauncher {

    public static void showUpsell(FragmentActivity activity, CartBackend backend, TabLayout.Tab tab) {

        // The click is tracked before the dialog is built, so it is recorded even if opening the
        // picker fails.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.CART_UPSELL_BAND,
                "Band type", "Filters", "Action", "Click");

        ItemPickerDialog upsell = new ItemPickerDialog(activity);
        upsell.merchantId = backend.merchant_id;
        // The tab must carry a FilterType in a. Any other object fails this cast, while null
        // passes through.
        upsell.initialFilter = (FilterType) tab.getTag();
        upsell.show();

    }
}
