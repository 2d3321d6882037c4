/*
 * Builds a market band of the current user's wish-listed wines that currently have a sellable
 * price. loadData queries the local wish-listed UserVintage rows, fetches prices for their vintage
 * ids and stores each price inside one database transaction. It keeps vintages whose price type is
 * sellable, sorts them with VintageWishlistComparator, caps them at 50 and hands them to
 * setupAdapter before notifying success. With fewer than two wish-listed rows or fewer than two
 * sellable results, it notifies an error instead. onCreateViewHolder later binds the title, starts
 * deal loading and logs a show event carrying vintageCount.
 */
package app.market.bands;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.feed2.StableIdAdapter;
import app.market.ElbeVikBinder;
import app.elbevik.VintageWishlistComparator;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import callbacks.ResultCallback2;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class WishlistBand extends BaseFixedBand {
    /**
     * Replaced by each loadData call with the query result. buildVintageMap reads it to key the
     * rows by vintage id for sorting.
     */
    public List<UserVintage> wishlistVintages = new ArrayList<>();

    public int titleRes = R.string.from_your_wish_list;
    public AnalyticsTracker.AnalyticsEvent showEvent = AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND;
    public AnalyticsTracker.AnalyticsEvent actionEvent = AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND;
    public ScanSource source = ScanSource.MARKET_FROM_YOUR_WISHLIST;

    /**
     * Set only at the end of a successful loadData and reported in the show event, so it stays 0
     * until then.
     */
    public int vintageCount;

    /** A band on the profile of [userId]'s user; its header is shown. */
    public WishlistBand(StableIdAdapter adapter, FragmentActivity act, FragmentManager manager, long userId) {
        // Delegates with boxShot set to true.
        this(adapter, act, manager, true);
    }

    public WishlistBand(StableIdAdapter adapter, FragmentActivity act, FragmentManager manager, boolean boxShot) {
        super(adapter, boxShot);
        activity = act;
        this.manager = manager;
    }

    @Override
    public final Uri getActionUri() {
        return null;
    }

    @Override
    public final String getTitle() {
        return activity.getString(titleRes);
    }

    @Override
    public final int getLayoutVariant() {
        return 0;
    }

    @Override
    public final int getSpacing() {
        return R.drawable.ic_wishlist_fill_24dp;
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASETTA;
    }

    @Override
    public final ElbeVikBinder.BandViewHolder onCreateViewHolder(ViewGroup parent) {
        ElbeVikBinder.BandViewHolder holder = super.onCreateViewHolder(parent);
        bindTitleView(holder.titleView);
        if (adapter != null) {
            // Runs only when an adapter is set, asking for deals over indices 0 to 3 with no
            // callback.
            loadDealsForRange(0, 3, null);
        }
        AnalyticsTracker.getInstance().trackEvent(showEvent,
                "Band type", "From your wishlist",
                "Position of the band", getPosition(),
                "Layout", AbstractVintageBinder.getAdapterTitle(adapter),
                "Number of wines", vintageCount);
        return holder;
    }

    public final HashMap buildVintageMap() {
        // A later row with the same vintage id overwrites an earlier one, and a null vintage id
        // becomes a null key, which HashMap accepts.
        HashMap result = new HashMap();
        for (UserVintage vintage : wishlistVintages) {
            result.put(vintage.getVintage_id(), vintage);
        }
        return result;
    }

    @Override
    public final synchronized void loadData(ResultCallback2 callback) throws IOException {
        attach(callback);

        ArrayList<Vintage> validWishlistVintages = new ArrayList();

        QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
        queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                UserVintageDao.Properties.Wishlisted_at.isNotNull());
        this.wishlistVintages = queryBuilder.list();
        // At least two wish-listed rows are needed, so a single row ends here with notifyError and
        // no price request.
        if (this.wishlistVintages.size() < 2) {
            notifyError();
            return;
        }

        ArrayList<Long> vintageIds = new ArrayList<Long>();
        List<UserVintage> wishlistVintages = this.wishlistVintages;
        if (wishlistVintages != null) {
            for (UserVintage vintage : wishlistVintages) {
                // Rows without a vintage id are skipped, so the price request may carry fewer ids
                // than there are rows.
                if (vintage.getVintage_id() != null) {
                    vintageIds.add(vintage.getVintage_id());
                }
            }
        }
        PriceAvailabilityResponse fetchResponse = PriceAvailabilityHelper.fetchPrices(vintageIds);
        // When the fetch yields null or no vintages map, nothing is stored and the list stays
        // empty, so the size check below reports an error.
        if (fetchResponse != null &&
                fetchResponse.vintages != null) {
            DatabaseHelper.beginNonExclusiveTransaction();
            try {
                for (Long vintageId : fetchResponse.vintages.keySet()) {
                    Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
                    // Price entries whose vintage is missing from the local Vintage table are
                    // neither stored nor kept.
                    if (vintage != null) {
                        PriceAvailabilityBackend price = fetchResponse.vintages.get(vintageId);
                        PriceAvailabilityHelper.storePrice(vintageId, price, fetchResponse.market);
                        // Only a non-null price whose type is in sellableTypes makes the vintage
                        // eligible. Other prices are still stored, but the vintage is dropped.
                        if (price != null && price.price != null && PriceAvailabilityHelper.sellableTypes.contains(price.price.type)) {
                            validWishlistVintages.add(vintage);
                        }
                    }
                }
                // Marked successful only when the loop finishes. endTransaction in finally closes
                // the transaction either way, so an exception from storePrice leaves it unmarked.
                DatabaseHelper.setTransactionSuccessful();
            } finally {
                DatabaseHelper.endTransaction();
            }
        }

        if (validWishlistVintages.size() < 2) {
            notifyError();
            return;
        }

        // Any exception while sorting is swallowed, and the list is used in whatever order it
        // holds at that point.
        try {
            HashMap map = buildVintageMap();
            Collections.sort(validWishlistVintages, new VintageWishlistComparator(map, 2));
        } catch (Exception ignored) {
        }

        int cacheSize = 50;
        // Keeps the first 50 after sorting. For example, 72 eligible vintages become 50 by
        // clearing the sublist from index 50 to 72.
        if (validWishlistVintages.size() > cacheSize) {
            validWishlistVintages.subList(cacheSize, validWishlistVintages.size()).clear();
        }
        setupAdapter(validWishlistVintages, activity, manager, actionEvent, source);
        // adapter is used here after setupAdapter, and the title set is fixed English text rather
        // than titleRes.
        adapter.title = "From your wishlist";
        adapter.titleVisible = true;

        // Cache Wine Explore.
        ExploreCache.cacheVintages(validWishlistVintages);
        // Counted after the cap, so it never exceeds 50.
        vintageCount = validWishlistVintages.size();
        notifySuccess();
    }
}
