/*
 * Handles a debounced click on a search-result wine. When the parent adapter has a callback, it
 * first logs an open event with the position, query and vintage id. When the adapter shows extras,
 * it launches vintage details directly through VintageDetailsIntentBuilder. Otherwise it loads the
 * wine's details and lets OpenVintageCallback open them.
 */
package app.search3;

import android.view.View;

import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageDetailsIntentBuilder;

import app.analytics.AnalyticsTracker;
import app.callbacks4.SearchAllSoltatorFragment2;
import app.di2.DebouncedClickListener;
import app.launch.OpenVintageCallback;
import vintagedialog.VintageDialog;

public final class WineClickListener extends DebouncedClickListener {
    public final BasicWineAdapter adapter;
    /**
     * The row position is captured at bind time, so it can differ from the current position if the
     * list changed since.
     */
    public final int position;
    public final VintageDialog wine;
    public final CollapsedWineViewHolder holder;

    /**
     * @param adapter  the adapter that bound the item
     * @param position position of the item
     * @param wine     the wine
     * @param holder   the view holder
     */
    public WineClickListener(final BasicWineAdapter adapter,
                             final int position,
                             final VintageDialog wine,
                             final CollapsedWineViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.wine = wine;
        this.holder = holder;
    }

    @Override
    public final void onSingleClick(final View view) {
        final BasicWineAdapter basicWineAdapter = adapter;
        final SearchResultsAdapter parent = basicWineAdapter.parent;
        final long id = wine.getId();
        final SearchResultsAdapter.ResultsCallback callback = parent.callback;
        // Analytics runs only when the parent has a callback, and that callback must be a
        // SearchAllSoltatorFragment2 or the cast throws.
        if (callback != null) {
            final SearchAllSoltatorFragment2 fragment = (SearchAllSoltatorFragment2) callback;
            fragment.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.SEARCH_WINE_OPEN, "Position", position,
                    "Search query", fragment.query, "Vintage id", id);
        }
        // With showExtras, the row's image goes along as the shared view, and the adapter's
        // timestamp is set as merchantId. Without it, the details are loaded first.
        if (basicWineAdapter.showExtras) {
            final VintageDetailsIntentBuilder vintageDetailsIntentBuilder =
                    new VintageDetailsIntentBuilder(basicWineAdapter.activity);
            vintageDetailsIntentBuilder.setVintageId(wine.getId());
            vintageDetailsIntentBuilder.sharedView = holder.wineImage;
            vintageDetailsIntentBuilder.merchantId = basicWineAdapter.timestamp;
            vintageDetailsIntentBuilder.fromScreenName = "SEARCH_MERCHANTS";
            vintageDetailsIntentBuilder.fromScreen = ScanSource.SEARCH_MERCHANTS;
            vintageDetailsIntentBuilder.launch();
        } else wine.loadDetails(new OpenVintageCallback(this, wine, holder));
    }
}
