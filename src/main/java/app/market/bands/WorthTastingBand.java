/*
 * Market band listing wines from the user's top-rated cellar entries that currently have an
 * available price. loadData records each entry's rating and fetches price availability in one
 * request. It saves every returned price locally inside a transaction and keeps the vintages whose
 * price type is in AVAILABLE_TYPES. With at least two such vintages, capped at 50, it configures
 * the adapter, caches them and reports success; otherwise it reports an error. onCreateViewHolder
 * sets up the list, requests deals for the first rows and logs a show event.
 */
package app.market.bands;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import app.analytics.AnalyticsTracker;
import app.di2.CellarQueries;
import app.callbacks2.AbstractItemAdapter;
import app.feed2.StableIdAdapter;
import app.feed2.VintageListAdapter;
import app.market.ElbeVikBinder;
import callbacks.ResultCallback2;
import app.defaults.ExploreCache;
import database.DatabaseHelper;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WorthTastingBand extends BaseFixedBand {
    /**
     * Public, non-final defaults for scan source, analytics events and title, read by loadData,
     * getTitle and onCreateViewHolder.
     */
    public ScanSource source = ScanSource.MARKET_WORTH_TASTING_AGAIN;
    public AnalyticsTracker.AnalyticsEvent showEvent = AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND;
    public int titleRes = R.string.worth_tasting_again;
    /**
     * Vintage id to the user's local rating, in insertion order; it is handed to the adapter as
     * userRatings.
     */
    public final LinkedHashMap<Long, Float> ratingsByVintage = new LinkedHashMap<>();
    public AnalyticsTracker.AnalyticsEvent actionEvent = AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND;
    /**
     * Number of wines shown after the last successful load; it is 0 until then and is sent with
     * the show event.
     */
    public int wineCount;

    /** A band on the profile of [userId]'s user; its header is shown. */
    public WorthTastingBand(StableIdAdapter stableIdAdapter, FragmentActivity fragmentActivity, FragmentManager fragmentManager, long userId) {
        this(stableIdAdapter, fragmentActivity, fragmentManager, true);
    }

    public WorthTastingBand(StableIdAdapter stableIdAdapter, FragmentActivity fragmentActivity, FragmentManager fragmentManager, boolean z) {
        super(stableIdAdapter, z);
        // Stored in inherited fields that getTitle, loadData and setupAdapter read.
        this.activity = fragmentActivity;
        this.manager = fragmentManager;
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASH;
    }

    @Override
    public final String getTitle() {
        return this.activity.getString(this.titleRes);
    }

    @Override
    public final synchronized void loadData(ResultCallback2 resultCallback2) throws IOException {
        Map<Long, PriceAvailabilityBackend> vintages;
        // The callback is registered before any outcome, so notifySuccess or notifyError reaches
        // it.
        attach(resultCallback2);
        List<UserVintage> topRatedUserVintages = CellarQueries.getTopRatedUserVintages();
        ArrayList<Vintage> matchingVintages = new ArrayList<>();
        // Cleared on every load so ratings from an earlier load are not kept.
        this.ratingsByVintage.clear();
        if (!topRatedUserVintages.isEmpty()) {
            for (int i = 0; i < topRatedUserVintages.size() && i < 500; i++) {
                // At most 500 ratings are recorded, and an entry without a local review rates 0.0.
                // A repeated vintage id keeps the later rating.
                this.ratingsByVintage.put(topRatedUserVintages.get(i).getVintage_id(), Float.valueOf(topRatedUserVintages.get(i).getLocal_review() != null ? topRatedUserVintages.get(i).getLocal_review().getRating() : 0.0f));
            }
            ArrayList<Long> vintageIds = new ArrayList<>();
            // Only entries with both an id and a local vintage are priced, and this loop is not
            // capped at 500.
            for (UserVintage userVintage : topRatedUserVintages) {
                if (userVintage.getVintage_id() != null && userVintage.getLocal_vintage() != null) {
                    vintageIds.add(userVintage.getVintage_id());
                }
            }
            PriceAvailabilityResponse response = PriceAvailabilityHelper.fetchPriceAvailability(vintageIds);
            if (response != null && (vintages = response.vintages) != null) {
                // endTransaction in finally closes the transaction even when a save throws; in
                // that case setTransactionSuccessful is never reached.
                DatabaseHelper.beginNonExclusiveTransaction();
                try {
                    for (Long l : vintages.keySet()) {
                        long longValue = l.longValue();
                        Vintage load = DatabaseHelper.getVintageDao2().load(longValue);
                        // Vintages missing from the local database are skipped entirely, and their
                        // price is not saved.
                        if (load != null) {
                            PriceAvailabilityBackend priceAvailabilityBackend = vintages.get(l);
                            // The price is saved before the availability check, so unavailable
                            // prices are stored too.
                            PriceAvailabilityHelper.savePriceAvailability(longValue, priceAvailabilityBackend, response.market);
                            if (priceAvailabilityBackend != null) {
                                PriceAvailabilityResponse.Price price = priceAvailabilityBackend.price;
                                if (price != null && PriceAvailabilityHelper.AVAILABLE_TYPES.contains(price.type)) {
                                    matchingVintages.add(load);
                                }
                            }
                        }
                    }
                    DatabaseHelper.setTransactionSuccessful();
                } finally {
                    DatabaseHelper.endTransaction();
                }
            }
        }
        // Fewer than two available wines fail the band. With 60, entries from index 50 on are
        // dropped and the first 50 added are kept.
        if (matchingVintages.size() >= 2) {
            if (matchingVintages.size() > 50) {
                matchingVintages.subList(50, matchingVintages.size()).clear();
            }
            setupAdapter(matchingVintages, this.activity, this.manager, this.actionEvent, this.source);
            // adapter is read as both AbstractItemAdapter and VintageListAdapter; both are the
            // same object set up by setupAdapter.
            AbstractItemAdapter vintageAdapter = this.adapter;
            vintageAdapter.bandName = "Worth tasting again";
            // The adapter gets the full top-rated list, not only the priced vintages.
            vintageAdapter.setUserVintages(topRatedUserVintages);
            VintageListAdapter vintageListAdapter = this.adapter;
            vintageListAdapter.userRatings = this.ratingsByVintage;
            vintageListAdapter.hideTopRow = true;
            vintageListAdapter.hideBottomRow = true;
            // Only the vintages actually shown are cached.
            ExploreCache.cacheVintages(matchingVintages);
            this.wineCount = matchingVintages.size();
            notifySuccess();
            return;
        }
        notifyError();
    }

    @Override
    public final int getLayoutVariant() {
        return 0;
    }

    @Override
    public final ElbeVikBinder.BandViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        ElbeVikBinder.BandViewHolder bandViewHolder = super.onCreateViewHolder(viewGroup);
        setupRecyclerView(bandViewHolder.recyclerView);
        if (this.adapter != null) {
            // Deals for the range 0 to 3 are requested at creation with no price lookup, before
            // any scroll triggers a refresh.
            loadDealsForRange(0, 3, null);
        }
        // Position comes from the host lookup, which is 0 if that fails; wineCount reflects the
        // last successful load.
        Serializable[] serializables = {"Band type", "Worth tasting again", "Position of the band", getPosition(), "Layout",
                AbstractVintageBinder.getAdapterTitle(this.adapter), "Number of wines", this.wineCount};
        AnalyticsTracker.getInstance().trackEvent(this.showEvent, serializables);
        return bandViewHolder;
    }
}
