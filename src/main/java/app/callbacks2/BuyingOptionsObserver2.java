/*
 * Turns a price-availability result into the vintage picker on the buying options screen. On
 * success, each vintage with availability gets a price info and a merchant cache entry stored on
 * the activity. Those vintages are then merged with the highlight list given at construction:
 * highlights come first and duplicate ids are dropped. The picker appears only when more than one
 * vintage results, and it is scrolled to the vintage being viewed after a delay. Finally, the
 * activity shows that vintage whatever the result was.
 */
package app.callbacks2;

import android.view.View;
import androidx.lifecycle.Observer;
import app.dispatch3.TaskRunnable;
import app.pricing.VintagePriceInfo;
import cache.VintageCacheEntry;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.othermodels.WineHighlightType;
import com.soltator.helpers.Result;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class BuyingOptionsObserver2 implements Observer {
    public final BuyingOptionsActivity activity;
    /**
     * Highlight entries from the backend. The list may be null, and only entries whose metadata
     * carries a price are listed.
     */
    public final List highlights;
    public final long vintageId;

    public BuyingOptionsObserver2(BuyingOptionsActivity buyingOptionsActivity, long j, List list) {
        this.activity = buyingOptionsActivity;
        this.vintageId = j;
        this.highlights = list;
    }

    @Override
    public final void onChanged(Object obj) {
        long vintageId = this.vintageId;
        Result result = (Result) obj;
        BuyingOptionsActivity activity = this.activity;
        WineIndexCheckoutPricesAndAvailability prices;
        ArrayList<BuyingOptionsActivity.VintageHighlight> pricedVintages;
        // Collect the vintages that have price availability and remember their prices
        if (result instanceof Result.Success
                && (prices = (WineIndexCheckoutPricesAndAvailability) ((Result.Success) result).getBody()) != null
                && prices.vintages != null) {
            // This list is built only on success with a non-null vintages list. Otherwise it stays
            // null, and the merge below treats null as having no priced vintages.
            pricedVintages = new ArrayList<>();
            for (MerchantCheckoutPricesAndAvailability merchant : prices.vintages) {
                PriceAvailabilityBackend availability = merchant.availability;
                if (availability != null) {
                    PriceAvailabilityBackend.MyVintage vintage = availability.vintage;
                    if (vintage != null) {
                        // Copies the response-wide market onto each merchant entry before that
                        // entry goes into the price info.
                        merchant.market = prices.market;
                        long id = vintage.id;
                        String year = vintage.year;
                        // The year goes in the text slot with no highlight type, and the merge
                        // loop reads it back from there as the year.
                        pricedVintages.add(new BuyingOptionsActivity.VintageHighlight(id, null, year));
                        VintagePriceInfo priceInfo = new VintagePriceInfo();
                        priceInfo.setAvailability(merchant);
                        activity.priceInfoByVintage.put(merchant.availability.vintage.id, priceInfo);
                        // Stores a copy of the merchant list rather than the response's own list;
                        // a null list becomes an empty one.
                        activity.vintageCache.put(id, new VintageCacheEntry(merchant.merchants_with_prices == null ? new ArrayList<>() : new ArrayList<>(merchant.merchants_with_prices), new ArrayList<>()));
                    }
                }
            }
        } else {
            pricedVintages = null;
        }
        // The loading indicator is hidden on every result, success or failure.
        activity.binding.progressBarAvailableVintages.setVisibility(View.GONE);
        // Ids already listed as highlights, so that priced vintages with the same id are skipped
        // below.
        HashSet<Long> highlightedIds = new HashSet<>();
        ArrayList<BuyingOptionsActivity.VintageHighlight> items = new ArrayList<>();
        // Index in items of the vintage being viewed. It stays null when that vintage is absent,
        // and then no scroll is posted; a later match overwrites an earlier one.
        Integer selectedPosition = null;
        // Highlighted vintages come first, then the remaining priced ones
        if (this.highlights != null) {
            for (WineHighlightBackend backend : (List<WineHighlightBackend>) this.highlights) {
                WineHighlightBackend.Metadata metadata = backend.metadata;
                if (metadata != null && metadata.price != null) {
                    highlightedIds.add(backend.vintage_id);
                    long highlightVintageId = backend.vintage_id;
                    WineHighlightType highlightType = backend.highlight_type;
                    String vintageYear = backend.metadata.vintage_year;
                    items.add(new BuyingOptionsActivity.VintageHighlight(highlightVintageId, highlightType, vintageYear));
                    if (vintageId == backend.vintage_id) {
                        selectedPosition = items.size() - 1;
                    }
                }
            }
        }
        if (pricedVintages != null) {
            for (BuyingOptionsActivity.VintageHighlight item : pricedVintages) {
                // For example, highlights for ids 5 and 7 plus priced ids 5 and 9 give items 5, 7,
                // 9; if vintageId is 9, selectedPosition ends as 2.
                if (!highlightedIds.contains(item.vintageId)) {
                    String year = item.highlightText;
                    long itemVintageId = item.vintageId;
                    items.add(new BuyingOptionsActivity.VintageHighlight(itemVintageId, null, year));
                    if (vintageId == itemVintageId) {
                        selectedPosition = items.size() - 1;
                    }
                }
            }
        }
        // With one option or none there is no picker, and the whole container is hidden instead.
        if (items.size() > 1) {
            activity.binding.vintagesRecyclerView
                    .setAdapter(activity.new AvailableVintagesAdapter(activity, items, vintageId));
            if (selectedPosition != null) {
                // The delay is the platform's medium animation duration, and the task receives the
                // activity and the selected index.
                activity.binding.vintagesRecyclerView
                        .postDelayed(new TaskRunnable(16, activity, selectedPosition),
                                activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        } else {
            activity.binding.availableVintagesContainer.setVisibility(View.GONE);
        }
        // This runs in every branch, so the requested vintage is shown even when no picker
        // appears.
        activity.showVintage(vintageId);
    }
}
