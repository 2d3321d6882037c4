/*
 * Fetches vintage prices for the user's country and state code, stores them locally, and splits
 * explore answers into vintages and a price map. getPriceAvailability is the blocking server call.
 * downloadPriceAvailability adds storing through savePriceAvailability, and fetchPriceAvailability
 * runs that on one shared worker thread and posts the answer to the main thread. Explore answers
 * go through buildPriceLookup or mapVintages, which build a PriceLookup without touching the
 * database. Many public names are aliases that call the same method or hold the same object.
 */
package com.soltator.helpers;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.models.ExplorePriceCountTracking;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import database.DatabaseHelper;
import retrofit2.Response;

/**
 * Wine prices: fetches the price availability of vintages for the user's country and state,
 * keeps it in the local database (PriceAvailability with its MarketPrice and Median) and tells
 * which price types can be bought in the app.
 */
public final class PriceAvailabilityHelper {
    private static final String TAG = "PriceAvailability";

    /**
     * Callbacks of fetchPriceAvailability are posted here, so they run on the main thread; handler
     * refers to this same Handler.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler handler = mainHandler;
    /**
     * A single worker thread, so fetches queued through fetchPriceAvailability run one after
     * another in the order they were submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Price types a user can buy (checkout, merchant link, exclusive offer). */
    public static final PriceTypes buyablePriceTypes = new PriceTypes(EnumSet.of(PriceAvailabilityType.vc, PriceAvailabilityType.ppc, PriceAvailabilityType.xdo));
    /**
     * Every name from here down refers to the same PriceTypes object as buyablePriceTypes, so a
     * check gives the same answer through any of them.
     */
    public static final PriceTypes sellableTypes = buyablePriceTypes;
    public static final PriceTypes supportedPriceTypes = buyablePriceTypes;
    public static final PriceTypes priceTypes = buyablePriceTypes;
    public static final PriceTypes AVAILABLE_TYPES = buyablePriceTypes;
    public static final PriceTypes availableTypes = buyablePriceTypes;
    public static final PriceTypes purchasableTypes = buyablePriceTypes;
    public static final PriceTypes shopPriceTypes = buyablePriceTypes;
    public static final PriceTypes marketTypes = buyablePriceTypes;
    public static final PriceTypes loadingMarketTypes = buyablePriceTypes;

    private PriceAvailabilityHelper() {
    }

    /** A set of price types that also matches a type given by its name (as prices from the API carry it). */
    public static final class PriceTypes extends AbstractSet<PriceAvailabilityType> {
        /**
         * Backing set for every read. AbstractSet does not implement add, so calling add on a
         * PriceTypes throws UnsupportedOperationException.
         */
        private final EnumSet<PriceAvailabilityType> types;

        PriceTypes(EnumSet<PriceAvailabilityType> types) {
            this.types = types;
        }

        @Override
        public boolean contains(Object o) {
            // A name matches without regard to case, so "VC" and "vc" both match vc. A name of a
            // type outside the set, such as "market", gives false.
            if (o instanceof String) {
                for (PriceAvailabilityType type : types) {
                    if (type.name().equalsIgnoreCase((String) o)) {
                        return true;
                    }
                }
                return false;
            }
            // Any other object, null included, goes to EnumSet.contains, which is false for
            // anything that is not one of the set's enum values.
            return types.contains(o);
        }

        @Override
        public Iterator<PriceAvailabilityType> iterator() {
            return types.iterator();
        }

        @Override
        public int size() {
            return types.size();
        }
    }

    /** The vintages of an explore answer with their prices, keyed by vintage id. */
    public static final class PriceLookup {
        public final ArrayList<VintageBackend> vintages = new ArrayList<>();
        /**
         * The same list object as vintages, not a copy.
         */
        public final ArrayList<VintageBackend> items = vintages;
        /**
         * One price per vintage id. If a later match has the same id, it overwrites the earlier
         * price, while vintages keeps both entries.
         */
        public final HashMap<Long, PriceAvailabilityResponse.Price> prices = new HashMap<>();
        /**
         * Set even when the answer has no matches.
         */
        public MarketBackend market;
    }

    /** The vintages of a list of explore matches with their prices, for the explore results list. */
    public static final class MappingResult {
        public final List<VintageBackend> vintages;
        public final androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> prices =
                new androidx.collection.LongSparseArray<>();

        /**
         * The vintages list is shared with the lookup. Each price entry is copied into the
         * LongSparseArray, so later puts into lookup.prices do not show up here.
         */
        MappingResult(PriceLookup lookup) {
            vintages = lookup.vintages;
            for (java.util.Map.Entry<Long, PriceAvailabilityResponse.Price> price : lookup.prices.entrySet()) {
                prices.put(price.getKey(), price.getValue());
            }
        }
    }

    public interface Callback {
        void onPriceAvailabilityLoaded(PriceAvailabilityResponse response);
    }

    public interface PriceAvailabilityCallback {
        void onPricesLoaded(PriceAvailabilityResponse response);
    }

    // ---- explore answers -------------------------------------------------------------------

    /** Splits an explore answer into its vintages and their prices (save is kept for callers' sake: explore prices are not stored). */
    public static PriceLookup buildPriceLookup(ExploreResult result, boolean save) {
        PriceLookup lookup = new PriceLookup();
        lookup.market = result.market;
        // Null matches give an empty lookup that carries only the market.
        if (result.matches == null) {
            return lookup;
        }
        for (MatchBackend match : result.matches) {
            // A null match, or one without a vintage, is skipped entirely, so vintages can be
            // shorter than the match list.
            if (match == null || match.vintage == null) {
                continue;
            }
            lookup.vintages.add(match.vintage);
            // Example: matches for vintages 7 and 9 where only 9 has a price give vintages [7, 9]
            // and prices {9: price}.
            long vintageId = match.vintage.getId();
            if (match.price != null) {
                lookup.prices.put(vintageId, match.price);
            }
        }
        return lookup;
    }

    /**
     * Like buildPriceLookup for a list of matches; with a tracker, each priced match counts its
     * price type and price groups (the explore screen's distribution tracking). The region flag
     * and session are taken for the caller's sake: mapping needs neither.
     */
    public static PriceLookup mapVintages(List<MatchBackend> matches, MarketBackend market, ExplorePriceCountTracking tracker,
                                          boolean noRegionFilter, DaoSession daoSession) {
        PriceLookup lookup = new PriceLookup();
        lookup.market = market;
        if (matches == null) {
            return lookup;
        }
        for (MatchBackend match : matches) {
            if (match == null || match.vintage == null) {
                continue;
            }
            lookup.vintages.add(match.vintage);
            if (match.price != null) {
                lookup.prices.put(match.vintage.getId(), match.price);
                // Each priced match counts its price group. It also counts its price type's name
                // when the type is set; a price with no type counts only its group.
                if (tracker != null) {
                    if (match.price.type != null) {
                        tracker.incrementCount(match.price.type.name());
                    }
                    tracker.incrementCount(match.price.price_group_id);
                }
            }
        }
        return lookup;
    }

    /** mapVintages, as the explore results list takes it. */
    public static MappingResult map(List<MatchBackend> matches, MarketBackend market, ExplorePriceCountTracking tracker,
                                    boolean noRegionFilter, DaoSession daoSession) {
        // noRegionFilter and daoSession are passed through unchanged.
        return new MappingResult(mapVintages(matches, market, tracker, noRegionFilter, daoSession));
    }

    public static PriceLookup map(ExploreResult result, boolean save) {
        return buildPriceLookup(result, save);
    }

    public static PriceLookup mapExploreResult(ExploreResult result, boolean save) {
        return buildPriceLookup(result, save);
    }

    public static PriceLookup saveExploreResult(ExploreResult result, boolean save) {
        return buildPriceLookup(result, save);
    }

    public static PriceLookup process(ExploreResult result, boolean save) {
        return buildPriceLookup(result, save);
    }

    // ---- fetching ------------------------------------------------------------------------

    /** Asks the server for the prices of the vintages. Blocks; null when the call fails. */
    public static PriceAvailabilityResponse getPriceAvailability(Collection<Long> vintageIds) {
        // Null or empty ids return null without a network call, the same result as a failed call.
        if (vintageIds == null || vintageIds.isEmpty()) {
            return null;
        }
        try {
            // Ids are joined with commas, so [12, 34] becomes "12,34". execute() runs the request
            // synchronously on the calling thread.
            Response<PriceAvailabilityResponse> response = ApiClient.getService()
                    .getPriceAvailability(TextUtils.join(",", vintageIds), ApiClient.getCountryCode(), ApiClient.getStateCode())
                    .execute();
            // A non-2xx answer gives null. So does a successful answer with no body.
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions from the call reach the caller.
            Log.w(TAG, "getPriceAvailability", e);
            return null;
        }
    }

    public static PriceAvailabilityResponse getPriceAvailability(long vintageId) {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(vintageId);
        return getPriceAvailability(ids);
    }

    public static PriceAvailabilityResponse fetchPriceAvailability(Collection<Long> vintageIds) {
        return getPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse fetchPrices(Collection<Long> vintageIds) {
        return getPriceAvailability(vintageIds);
    }

    /** Fetches and stores the prices of the vintages. Blocks; returns the answer or null. */
    public static PriceAvailabilityResponse downloadPriceAvailability(Collection<Long> vintageIds) {
        PriceAvailabilityResponse response = getPriceAvailability(vintageIds);
        if (response != null && response.vintages != null) {
            // Each entry is stored under backend.vintage.id, not under its map key. Entries with
            // no backend or no vintage are skipped. Those, and any requested vintage missing from
            // the answer, keep whatever rows were stored before.
            for (PriceAvailabilityBackend backend : response.vintages.values()) {
                if (backend != null && backend.vintage != null) {
                    savePriceAvailability(backend.vintage.id, backend, response.market);
                }
            }
        }
        return response;
    }

    public static PriceAvailabilityResponse map(Collection<Long> vintageIds) {
        return downloadPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse cacheAll(Collection<Long> vintageIds) {
        return downloadPriceAvailability(vintageIds);
    }

    public static void refresh(long vintageId) {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(vintageId);
        downloadPriceAvailability(ids);
    }

    /** Fetches and stores the prices in the background; callback runs on the main thread. */
    public static void fetchPriceAvailability(final Collection<Long> vintageIds, final PriceAvailabilityCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The callback is posted even when the response is null, so a callback has to
                // handle null.
                final PriceAvailabilityResponse response = downloadPriceAvailability(vintageIds);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPricesLoaded(response);
                    }
                });
            }
        });
    }

    public static void loadPriceAvailability(final Collection<Long> vintageIds, final Callback callback) {
        // Adapts Callback to PriceAvailabilityCallback: same worker thread, same main-thread
        // delivery, and the same null response on failure.
        fetchPriceAvailability(vintageIds, new PriceAvailabilityCallback() {
            @Override
            public void onPricesLoaded(PriceAvailabilityResponse response) {
                callback.onPriceAvailabilityLoaded(response);
            }
        });
    }

    // ---- storing ---------------------------------------------------------------------------

    /** Stores the vintage's price, and its median price when there is one, for the market's currency. */
    public static void savePriceAvailability(long vintageId, PriceAvailabilityBackend backend, MarketBackend market) {
        // A null backend deletes only the vintage's PriceAvailability row. Its MarketPrice and
        // Median rows are left in place.
        if (backend == null) {
            removeAvailability(vintageId);
            return;
        }
        DaoSession session = DatabaseHelper.getDaoSession();
        // Built anew rather than loaded, so the insertOrReplace below replaces the stored row with
        // one holding only what the constructor and this call set.
        PriceAvailability availability = new PriceAvailability(vintageId);
        if (market != null && market.currency != null) {
            try {
                // Currency.getInstance takes an ISO 4217 code. An unknown code is logged, and the
                // row is still saved without a currency.
                availability.setCurrency(Currency.getInstance(market.currency));
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unknown currency " + market.currency);
            }
        }
        // A price needs both an id and an amount; without them no MarketPrice is written and no
        // market price id is set. The amount is stored as a float, and a missing type falls back
        // to market.
        if (backend.price != null && backend.price.id != null && backend.price.amount != null) {
            MarketPrice price = new MarketPrice(backend.price.id, backend.price.amount.floatValue(),
                    backend.price.discount_from_price != null ? backend.price.discount_from_price.floatValue() : null,
                    backend.price.type != null ? backend.price.type : PriceAvailabilityType.market);
            session.getMarketPriceDao().insertOrReplace(price);
            availability.setMarket_price_id(price.getId());
        }
        if (backend.median != null && backend.median.amount != null) {
            // The median is keyed by the vintage id, which is why median_id is set to vintageId:
            // one median per vintage, replaced on each save that carries one.
            Median median = new Median(vintageId, backend.median.amount, backend.median.type != null ? backend.median.type : PriceAvailabilityType.market);
            session.getMedianDao().insertOrReplace(median);
            availability.setMedian_id(vintageId);
        }
        // Written after the price and median rows, so the ids it holds refer to rows already
        // stored.
        session.getPriceAvailabilityDao().insertOrReplace(availability);
    }

    public static void storePrice(long vintageId, PriceAvailabilityBackend backend, MarketBackend market) {
        savePriceAvailability(vintageId, backend, market);
    }

    public static void savePrice(long vintageId, PriceAvailabilityBackend backend, MarketBackend market) {
        savePriceAvailability(vintageId, backend, market);
    }

    public static void applyPriceAvailability(long vintageId, PriceAvailabilityBackend backend, MarketBackend market) {
        savePriceAvailability(vintageId, backend, market);
    }

    public static void cachePrice(long vintageId, PriceAvailabilityBackend backend, MarketBackend market) {
        savePriceAvailability(vintageId, backend, market);
    }

    public static void saveAvailability(long vintageId, PriceAvailabilityBackend backend, MarketBackend market) {
        savePriceAvailability(vintageId, backend, market);
    }

    public static void removeAvailability(long vintageId) {
        // PriceAvailability rows are keyed by vintage id, the key savePriceAvailability creates
        // them with.
        DatabaseHelper.getDaoSession().getPriceAvailabilityDao().deleteByKey(vintageId);
    }

    /**
     * After the cart was ordered: the stored prices of its wines are dropped, as their stock has
     * changed, and the cart is removed with its items.
     */
    public static void clearForCart(long cartId) {
        DaoSession session = DatabaseHelper.getDaoSession();
        // The items are loaded before anything is deleted, so every item of the cart is visited.
        List<com.soltator.databasemanager.vivinomodels.CartItem> items = session.getCartItemDao().queryBuilder()
                .where(com.soltator.databasemanager.vivinomodels.CartItemDao.Properties.CartId.eq(cartId))
                .list();
        for (com.soltator.databasemanager.vivinomodels.CartItem item : items) {
            // For each item, the stored price row of its vintage is removed before the item
            // itself. The cart row is deleted last, after all its items.
            removeAvailability(item.getVintageId());
            session.getCartItemDao().delete(item);
        }
        session.getCartDao().deleteByKey(cartId);
    }

    // ---- reading ---------------------------------------------------------------------------

    /** The price amount, or 0 when there is none. */
    public static float getPrice(PriceAvailabilityBackend backend) {
        // A missing price and a real amount of zero both return 0.
        return backend != null && backend.price != null && backend.price.amount != null ? backend.price.amount.floatValue() : 0f;
    }

    /** The stored market price amount, or 0 when there is none. */
    public static float toPrice(PriceAvailability availability) {
        // Reads the amount through the row's market price relation; a row without a linked market
        // price gives 0.
        return availability != null && availability.getMarketPrice() != null ? availability.getMarketPrice().getAmount() : 0f;
    }
}
