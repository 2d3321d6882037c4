/*
 * Applies one page of explore search results to the activity's results adapter, as a Runnable
 * whose thread the caller picks. It sets the adapter's currency from the market, adds the
 * vintages, applies the price map and refreshes the results. On the first page with at least one
 * vintage it also updates the tabs. Finally it copies the activity's facets into the adapter and
 * reapplies alpha to every filter tab.
 */
package app.callbacks2;

import adapters.ExploreResultsAdapter;
import androidx.collection.LongSparseArray;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MarketBackend;

import java.util.ArrayList;
import java.util.List;

public final class ExploreResultsRunnable implements Runnable {
    public final ExploreResultsActivity activity;
    public final MarketBackend market;
    public final List vintages;
    public final LongSparseArray updateCallback;
    public final long offset;

    public ExploreResultsRunnable(final ExploreResultsActivity activity, final MarketBackend market, final ArrayList vintages, final LongSparseArray updateCallback, final long offset) {
        this.activity = activity;
        this.market = market;
        this.vintages = vintages;
        this.updateCallback = updateCallback;
        this.offset = offset;
    }

    @Override
    public final void run() {
        if (market != null) {
            // Currency.getInstance throws IllegalArgumentException for a code that is not ISO
            // 4217. A null market keeps the adapter's previous currency, while a market with a
            // null code clears it.
            activity.resultsAdapter.currency = market.currency != null ? java.util.Currency.getInstance(market.currency) : null;
        }

        synchronized (activity.resultsAdapter) {}

        final ExploreResultsAdapter adapter = this.activity.resultsAdapter;
        adapter.addVintages(vintages);
        activity.resultsAdapter.setPrices(updateCallback);
        activity.refreshResults();
        // Only the first page (offset 0) with results updates the tabs; later pages and empty
        // first pages leave them as they are.
        if (offset == 0 && !vintages.isEmpty()) {
            for (final Vintage vintage : (List<Vintage>) vintages) {
                if (vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMarketPrice() != null) {
                    if (vintage.getPriceAvailability().getMarketPrice().getDiscounted_from() > 0) {
                        break;
                    }
                }
            }
            activity.updateTabs(1, 1);
        }
        final ExploreResultsAdapter adapter2 = this.activity.resultsAdapter;
        adapter2.facets = this.activity.facets;
        // Any exception while restyling the filter tabs is swallowed, so the results already added
        // stay on screen.
        try {
            for (int i = 0; i < adapter2.searchHolder.filterTabs.getTabCount(); ++i) {
                adapter2.applyTabAlpha(adapter2.searchHolder.filterTabs.getTabAt(i));
            }
        } catch (Exception e) {}
    }
}
