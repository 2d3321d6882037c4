package app.callbacks2;

import android.util.Log;

import com.soltator.activities.HomeActivity3;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.adapters.VintageDetailsAdapter;
import app.viewmodels.LoadPriceAvailabilityCoroutine;

/**
 * Receives the checkout prices a vintage page asked for at startedAt. The prices reach the page's
 * details, which pick the price to show; the page is then redrawn. Answers that arrive after the
 * page closed are dropped.
 */
public final class WinePricesResponseCallback implements PriceAvailabilityHelper.Callback {
    public final HomeActivity3 activity;
    public final long startedAt;
    public final long vintageId;

    public WinePricesResponseCallback(HomeActivity3 activity, long startedAt, long vintageId) {
        this.activity = activity;
        this.startedAt = startedAt;
        this.vintageId = vintageId;
    }

    public final void onPricesLoaded(MerchantCheckoutPricesAndAvailability prices, Long exclusivePriceId, boolean freeShipping) {
        onResponse(prices, exclusivePriceId, freeShipping);
    }

    /**
     * Null prices mean the request failed: the page stops waiting and shows what it has.
     * exclusivePriceId, when present, is the price highlighted on the page.
     */
    public final void onResponse(MerchantCheckoutPricesAndAvailability prices, Long exclusivePriceId, boolean freeShipping) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Log.d("WinePricesResponse", "prices of " + vintageId + " after " + (System.currentTimeMillis() - startedAt) + " ms, free shipping: " + freeShipping);
        VintageDetailsAdapter adapter = activity.vintageDetailsAdapter;
        if (prices != null && adapter != null) {
            adapter.setPriceAvailability(prices, activity.priceId, vintageId, null, exclusivePriceId);
            new LoadPriceAvailabilityCoroutine(vintageId, activity.getVintageViewModel()).invoke();
        }
        // Nobody sells the vintage: the page offers the wines the backend finds to buy instead.
        if (prices != null && prices.merchants_with_prices.isEmpty()) {
            activity.getVintageViewModel().loadShopAlternatives(activity.vintage);
        }
        activity.isVintageLoading = false;
        activity.refreshSection(prices);
    }

    @Override
    public final void onPriceAvailabilityLoaded(PriceAvailabilityResponse response) {
        if (activity.isFinishing() || activity.isDestroyed() || response == null) return;
        activity.vintageAvailabilities.put(vintageId, response);
        activity.refreshSection(response);
    }
}
