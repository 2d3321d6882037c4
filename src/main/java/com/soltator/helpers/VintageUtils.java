/*
 * Helpers for the wine and vintage screens. They count valid cart items for a merchant and build
 * year labels. They fill a LogEntriesAdapter with detail rows drawn from greenDAO queries over the
 * user's stored vintages, and build the buying-options intent. For comparing the vintages of one
 * wine, buildSortOptions gives the choices, loadVintages returns the stored vintages in the chosen
 * order, and VintageAdapter shows them as rows.
 */
package com.soltator.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import app.callbacks.PriceFormatter;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import com.soltator.CoreApplication;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.feed2.ActionClickListener;
import app.adapters.DetailRow;
import adapters.DetailRowsAdapter;
import app.adapters.LogEntriesAdapter;
import adapters.ReviewsAdapter;
import adapters.VintageDetails;
import app.adapters.VintageDetailsAdapter;
import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.clicks2.SwitchClickListener;
import app.helpers2.RequestStatus;

import org.greenrobot.greendao.Property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import soltator.web.app.R;

public final class VintageUtils {

    /**
     * Counts the valid items of the first cart returned by <code>CartCounter.getCarts()</code>
     * that belongs to the given merchant and has items.
     *
     * @param merchantId Carts are filtered by this merchant id.
     * @return Number of valid CartItemBackend objects in that cart.
     * @see CartBackend
     * @see CartItemBackend
     * @see CartCounter
     * @see CartCounter#getCarts()
     */
    public static int countValidItemsForMerchant(long merchantId) {
        // Example: carts for merchant 5 of [items null], [3 items, 2 valid], [4 valid] give 2,
        // because the first is skipped and the second ends the search.
        int sum = 0;
        for (CartBackend cartBackend : CartCounter.getCarts()) {
            // Carts of other merchants are skipped, and a matching cart whose items are null is
            // passed over too, so the loop goes on to later carts.
            if (cartBackend.merchant_id != merchantId) {
                continue;
            }

            ArrayList<CartItemBackend> cartsWines = cartBackend.items;
            if (cartsWines != null) {
                for (CartItemBackend cartWine : cartsWines) {
                    if (cartWine.valid) {
                        sum++;
                    }
                }
                // Only the first matching cart with items is counted.
                return sum;
            }
        }

        // Reached when no matching cart has an item list, so the result is 0.
        return sum;
    }

    /**
     * Counts user vintage rows that meet two conditions: the one
     * RequestStatus.openDatabaseConnection builds on User_id, and the one built from vintage and
     * Vintage_id. A null vintage gives 0 without a query, and the long count is narrowed to int.
     */
    public static int countUserVintages(Vintage vintage) {
        if(vintage == null) return 0;
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
        org.greenrobot.greendao.query.WhereCondition userCondition = RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id);
        org.greenrobot.greendao.query.WhereCondition[] conditions = {androidx.appcompat.app.i_2.f(vintage, UserVintageDao.Properties.Vintage_id)};
        queryBuilder.where(userCondition, conditions);
        return (int) queryBuilder.count();
    }

    /**
     * A non-empty vintage string gives the vintage_year label, e.g. "2015". Otherwise a wine of
     * type VINTAGE_WINE or MIXED_VINTAGE gives the unknown-vintage label, and every other case,
     * including a null wine, gives "".
     */
    public static String vintageLabel(Resources resources, String vintage, Wine wine) {
        if (!TextUtils.isEmpty(vintage)) {
            if (TextUtils.isEmpty(vintage)) {
                return resources.getString(R.string.vintage_unknown_vintage);
            } else {
                return resources.getString(R.string.vintage_year, vintage);
            }
        }
        if (wine != null) {
            VintageType vintageType = wine.getVintage_type();
            if (VintageType.VINTAGE_WINE.equals(vintageType) || VintageType.MIXED_VINTAGE.equals(vintageType)) {
                return resources.getString(R.string.vintage_unknown_vintage);
            }
        }
        return "";
    }

    /** Binds the user's own vintage into its section; the same as {@link #bindVintageDetails}. */
    public static void bindUserVintage(UserVintage userVintage, Vintage vintage, LogEntriesAdapter adapter, boolean isEmptyState) {
        bindVintageDetails(userVintage, vintage, adapter, isEmptyState);
    }

    /**
     * Rebuilds every row and review of the adapter for one vintage. Rows come from the user
     * vintage, then from greenDAO counts over the user's stored vintages, and last from cached
     * reviews. Either argument may be null; each query step then counts 0.
     */
    public static void bindVintageDetails(final UserVintage userVintage, final Vintage vintage, final LogEntriesAdapter adapter, boolean isEmptyState) {
        // Old rows and reviews are cleared and the adapter refreshed before any row is added, so
        // nothing from an earlier vintage remains. The reviews list is cleared while holding the
        // reviews adapter's monitor, so it cannot interleave with other code synchronized on that
        // adapter.
        adapter.rowsAdapter.rows.clear();
        ReviewsAdapter reviewsAdapter = adapter.reviewsAdapter;
        synchronized (reviewsAdapter) {
            reviewsAdapter.items.clear();
        }
        adapter.refresh();
        // Price, place and note rows are added only when the user vintage has them, and the
        // drinking window only in the empty state.
        if (userVintage != null) {
            if (userVintage.getPrice_id() != null) {
                adapter.addPrice(userVintage);
            }
            if (userVintage.getPlace() != null) {
                adapter.addPlace(userVintage);
            }
            if (!TextUtils.isEmpty(userVintage.getPersonal_note())) {
                adapter.addPersonalNote(userVintage);
            }
            if (isEmptyState && userVintage.getDrinkingWindow()!=null) {
                adapter.addDrinkingWindow(userVintage);
            }
        }
        // These three are called with userVintage and vintage as given, including null.
        adapter.addWishlist(userVintage, vintage);
        adapter.addCellarHistory(userVintage, vintage);
        adapter.addPreviousOwnership(userVintage);

        int amountOtherVintagesFromThisWinery;
        // Counts the distinct vintages among the user's stored vintages that belong to other wines
        // of the same winery. The query joins user vintage to vintage, excluding this wine's id,
        // then vintage to wine, filtered by this winery id.
        if (vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null) {
            org.greenrobot.greendao.query.QueryBuilder wineryQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
            wineryQuery.where(RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id));
            org.greenrobot.greendao.query.Join vintageJoin = wineryQuery.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
            Property wineIdProperty = VintageDao.Properties.Wine_id;
            org.greenrobot.greendao.query.WhereCondition wineCondition = wineIdProperty.notEq(vintage.getLocal_wine().getId());
            org.greenrobot.greendao.query.WhereCondition[] conditions = new org.greenrobot.greendao.query.WhereCondition[0];
            vintageJoin.where(wineCondition, conditions);
            wineryQuery.join(vintageJoin, wineIdProperty, Wine.class, WineDao.Properties.Id)
                    .where(WineDao.Properties.Winery_id.eq(vintage.getLocal_wine().getWinery_id()));
            List<UserVintage> userVintages = wineryQuery.list();
            if (!userVintages.isEmpty()) {
                // Keep one user vintage per vintage id.
                HashSet<Long> seenVintageIds = new HashSet<>();
                ArrayList<UserVintage> distinctUserVintages = new ArrayList<>();
                for (UserVintage otherUserVintage : userVintages) {
                    if (!seenVintageIds.contains(otherUserVintage.getVintage_id())) {
                        seenVintageIds.add(otherUserVintage.getVintage_id());
                        distinctUserVintages.add(otherUserVintage);
                    }
                }
                amountOtherVintagesFromThisWinery = distinctUserVintages.size();
            } else {
                amountOtherVintagesFromThisWinery = 0;
            }
        } else {
            amountOtherVintagesFromThisWinery = 0;
        }

        if (amountOtherVintagesFromThisWinery > 0) {
            DetailRowsAdapter rowsAdapter = adapter.rowsAdapter;
            // The plural resource picks its form from the count and also formats it, e.g. 2 gives
            // the "2 other wines" form.
            String quantityString = rowsAdapter.context.getResources()
                    .getQuantityString(R.plurals.x_other_wines_from_this_winery, amountOtherVintagesFromThisWinery, Integer.valueOf(amountOtherVintagesFromThisWinery));
            com.stripe.android.view.a_2 wineryClickListener = new com.stripe.android.view.a_2(3, rowsAdapter, vintage);
            // Inserted at index 0, so it comes before the rows added so far.
            rowsAdapter.rows.add(0, new DetailRow(8, R.drawable.ic_bottles_16dp, quantityString, wineryClickListener, null, null, null));
        }

        // Gets a row only when countUserVintages finds at least one match.
        int amountOtherUsers = countUserVintages(vintage);

        if (amountOtherUsers > 0) {
            adapter.addOtherUsersCount(vintage, amountOtherUsers);
        }

        List<UserVintage> otherWishlists;
        if (vintage == null) {
            otherWishlists = Collections.emptyList();
        } else {
            // Collects the user's wishlisted vintages of the same wine other than this vintage,
            // one per vintage id. The list is filled in place after being assigned to
            // otherWishlists.
            ArrayList<UserVintage> distinctWishlists = new ArrayList<>();
            otherWishlists = distinctWishlists;
            org.greenrobot.greendao.query.QueryBuilder wishlistQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
            org.greenrobot.greendao.query.WhereCondition wishlistedCondition = UserVintageDao.Properties.Wishlisted_at.isNotNull();
            // The two extra conditions are joined by AND with the wishlist condition by where.
            org.greenrobot.greendao.query.WhereCondition[] conditions = new org.greenrobot.greendao.query.WhereCondition[2];
            Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
            conditions[0] = vintageIdProperty.notEq(vintage.getId());
            conditions[1] = RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id);
            wishlistQuery.where(wishlistedCondition, conditions);
            wishlistQuery.join(vintageIdProperty, Vintage.class).where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()));
            List<UserVintage> wishlisted = wishlistQuery.list();
            if (!wishlisted.isEmpty()) {
                // Keep one user vintage per vintage id.
                HashSet<Long> seenVintageIds = new HashSet<>();
                for (UserVintage otherUserVintage : wishlisted) {
                    if (!seenVintageIds.contains(otherUserVintage.getVintage_id())) {
                        seenVintageIds.add(otherUserVintage.getVintage_id());
                        distinctWishlists.add(otherUserVintage);
                    }
                }
            }
        }

        if (otherWishlists.size() > 0) {
            DetailRowsAdapter rowsAdapter = adapter.rowsAdapter;
            int wishlistCount = otherWishlists.size();
            Context context = rowsAdapter.context;
            // More than one vintage shows the count, e.g. 3; exactly one names its year through
            // its local vintage.
            String text = wishlistCount > 1 ? context.getString(R.string.wishlisted_x_other_vintages, Integer.valueOf(otherWishlists.size()))
                    : context.getString(R.string.wishlisted_the_x_vintage,
                    otherWishlists.get(0).getLocal_vintage().getYear());
            SwitchClickListener wishlistClickListener = new SwitchClickListener(3, rowsAdapter, otherWishlists);
            // Appended at the end, after the rows above.
            rowsAdapter.rows.add(new DetailRow(10, R.drawable.ic_wishlist_16dp, text, wishlistClickListener, null, null, null));
        }

        int amountOtherVintagesInMyWines;
        if (vintage == null) {
            amountOtherVintagesInMyWines = 0;
        } else {
            // Like the wishlist query but without the wishlist condition: the user's vintages of
            // the same wine other than this one, counted by distinct vintage id.
            org.greenrobot.greendao.query.QueryBuilder myWinesQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
            Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
            org.greenrobot.greendao.query.WhereCondition vintageCondition = vintageIdProperty.notEq(vintage.getId());
            org.greenrobot.greendao.query.WhereCondition[] conditions = {RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id)};
            myWinesQuery.where(vintageCondition, conditions);
            myWinesQuery.join(vintageIdProperty, Vintage.class).where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()));
            List<UserVintage> myUserVintages = myWinesQuery.list();
            // Count distinct vintage ids.
            HashSet<Long> seenVintageIds = new HashSet<>();
            for (UserVintage otherUserVintage : myUserVintages) {
                if (!seenVintageIds.contains(otherUserVintage.getVintage_id())) {
                    seenVintageIds.add(otherUserVintage.getVintage_id());
                }
            }
            amountOtherVintagesInMyWines = seenVintageIds.size();
        }

        if (amountOtherVintagesInMyWines > 0) {
            DetailRowsAdapter rowsAdapter = adapter.rowsAdapter;
            String quantityString = rowsAdapter.context.getResources()
                    .getQuantityString(R.plurals.x_other_vintage_in_my_wines, amountOtherVintagesInMyWines, Integer.valueOf(amountOtherVintagesInMyWines));
            ActionClickListener myWinesClickListener = new ActionClickListener(5, rowsAdapter, vintage);
            // Also inserted at index 0 after the winery row was, so this row ends first and the
            // winery row second.
            rowsAdapter.rows.add(0, new DetailRow(9, R.drawable.ic_bottles_16dp, quantityString, myWinesClickListener, null, null, null));
        }

        if (vintage != null) {
            // Reviews of this wine for the current user from ExploreCache replace the cleared list
            // only when some exist; otherwise the list stays empty.
            List<Review> selectedVintageReviews = ExploreCache.getReviews(vintage.getWine_id(), CoreApplication.getCurrentUserId(), null);
            if (!selectedVintageReviews.isEmpty()) {
                adapter.setReviews(selectedVintageReviews);
            }
        }
    }

    /** The wine page's "all buying options" button: opens the buying options of vintage. */
    public static void handlePriceClick(VintageDetailsAdapter.VintageDetailsView view, Vintage vintage, PriceAvailabilityBackend priceAvailability) {
        // Converts the view through VintageDetails.from and opens buying options for it.
        openBuyingOptions(VintageDetails.from(view), vintage, priceAvailability);
    }

    /**
     * Logs the all-merchants event, then starts BuyingOptionsActivity. vintage must be non-null,
     * since its wine id and id are always put.
     */
    public static void openBuyingOptions(VintageDetails.VintageDetailsView fromScreen, Vintage vintage, PriceAvailabilityBackend priceAvailability) {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ALL_MERCHANTS);
        android.content.Intent intent = new android.content.Intent(fromScreen.getHostActivity(), BuyingOptionsActivity.class);

        PriceAvailabilityBackend.MyVintage backendVintage;
        // VINTAGE_ID prefers the vintage id from the price data and falls back to this vintage's
        // id; requested_vintage_id always holds this vintage's id.
        if (priceAvailability != null && (backendVintage = priceAvailability.vintage) != null) {
            intent.putExtra("VINTAGE_ID", backendVintage.id);
        } else {
            intent.putExtra("VINTAGE_ID", vintage.getId());
        }

        intent.putExtra("wine_id", vintage.getWine_id());
        intent.putExtra("requested_vintage_id", vintage.getId());

        // The bottle image comes from the screen's own vintage, not the vintage argument, and is
        // put only when a local uri exists.
        Uri imageUri = VintageHelper.getLocalBottleUri(fromScreen.getVintage());
        if (imageUri != null) {
            intent.putExtra("bottle_shot_image", imageUri.toString());
        }

        if (fromScreen.getFromScreen() != null) {
            intent.putExtra("FROM_SCREEN", fromScreen.getFromScreen());
        }

        fromScreen.getHostActivity().startActivity(intent);
    }

    /** Implemented by the screen that compares the vintages of one wine. */
    public interface ComparisonHost {
        long getSelectedVintageId();

        Map<Long, MerchantCheckoutPricesAndAvailability> getMerchantPrices();
    }

    /** The orders in which the vintages of a wine can be compared. */
    public enum SortType { BEST_PRICE, RECENT, HIGHEST_RATING }

    /** Best price is offered (first) only once the host has merchant prices. */
    public static ArrayList<SortType> buildSortOptions(ComparisonHost host) {
        // A null or empty price map leaves out BEST_PRICE, giving [RECENT, HIGHEST_RATING]; with
        // prices, BEST_PRICE is added first.
        ArrayList<SortType> options = new ArrayList<>();
        Map<Long, MerchantCheckoutPricesAndAvailability> prices = host.getMerchantPrices();
        if (prices != null && !prices.isEmpty()) {
            options.add(SortType.BEST_PRICE);
        }
        options.add(SortType.RECENT);
        options.add(SortType.HIGHEST_RATING);
        return options;
    }

    /** One stored vintage with its merchant prices (null when none were fetched). */
    public static final class ComparedVintage {
        public final Vintage vintage;
        /**
         * Null when the vintage has no offer in the price map or the offer has no availability.
         */
        public final CheckoutPrice price;
        /**
         * True for the vintage whose id equals the selected id passed to loadVintages.
         */
        public final boolean selected;

        ComparedVintage(Vintage vintage, CheckoutPrice price, boolean selected) {
            this.vintage = vintage;
            this.price = price;
            this.selected = selected;
        }
    }

    /**
     * The stored vintages of the wine (without excludeVintageId, when given) in the order of
     * sortType: cheapest first, newest year first, or highest average rating first. Vintages
     * without the sort value come last.
     */
    public static List<ComparedVintage> loadVintages(long wineId, long selectedVintageId, SortType sortType, Map<Long, MerchantCheckoutPricesAndAvailability> prices, Long excludeVintageId) {
        // Reads every stored vintage of the wine, attaches its price from the map keyed by vintage
        // id, and flags the selected one.
        List<ComparedVintage> result = new ArrayList<>();
        for (Vintage vintage : DatabaseHelper.getVintageDao2().queryBuilder().where(VintageDao.Properties.Wine_id.eq(wineId)).list()) {
            if (excludeVintageId != null && excludeVintageId == vintage.getId()) {
                continue;
            }
            MerchantCheckoutPricesAndAvailability offer = prices != null ? prices.get(vintage.getId()) : null;
            CheckoutPrice price = offer != null && offer.availability != null ? offer.availability.price : null;
            result.add(new ComparedVintage(vintage, price, vintage.getId() == selectedVintageId));
        }
        Comparator<ComparedVintage> order;
        switch (sortType) {
            case BEST_PRICE:
                // Ascending amount; a null price or amount sorts last, e.g. 12.5, null, 9.0 become
                // 9.0, 12.5, null.
                order = Comparator.comparing(c -> c.price != null ? c.price.amount : null, Comparator.nullsLast(Comparator.<Float>naturalOrder()));
                break;
            case RECENT:
                // Years are parsed as numbers and sorted newest first; unparsable years go last,
                // e.g. "2019", "NV", "2015" become 2019, 2015, NV.
                order = Comparator.comparing(c -> parseYear(c.vintage.getYear()), Comparator.nullsLast(Comparator.<Integer>reverseOrder()));
                break;
            default:
                // HIGHEST_RATING: descending ratings average, with vintages lacking statistics or
                // an average last.
                order = Comparator.comparing(c -> c.vintage.getLocal_statistics() != null ? c.vintage.getLocal_statistics().getRatings_average() : null, Comparator.nullsLast(Comparator.<Float>reverseOrder()));
                break;
        }
        // Collections.sort is stable, so ties keep the order the query returned.
        Collections.sort(result, order);
        return result;
    }

    /**
     * Trims before parsing, so " 2018 " gives 2018; null or non-numeric text gives null, which the
     * comparators place last.
     */
    private static Integer parseYear(String year) {
        try {
            return year != null ? Integer.valueOf(year.trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Rows of vintage_comparison_item_view: year, average rating and count, best price. */
    public static final class VintageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the given list without copying it, so later changes to that list need an adapter
         * notify to show.
         */
        private final List<ComparedVintage> vintages;

        public VintageAdapter(List<ComparedVintage> vintages) {
            this.vintages = vintages;
        }

        @Override
        public int getItemCount() {
            return vintages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vintage_comparison_item_view, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ComparedVintage item = vintages.get(position);
            View row = holder.itemView;
            // The activated state marks the selected vintage's row for state-based drawables.
            row.setActivated(item.selected);
            ((TextView) row.findViewById(R.id.vintage)).setText(item.vintage.getYear());
            // The average is formatted to one decimal in the default locale, e.g. 3.86 gives
            // "3.9", and shows "-" when missing; the count uses the new_ratings plural and is
            // empty when missing.
            VintageStatistics statistics = item.vintage.getLocal_statistics();
            ((TextView) row.findViewById(R.id.average_rating)).setText(statistics != null && statistics.getRatings_average() != null ? String.format(Locale.getDefault(), "%.1f", statistics.getRatings_average()) : "-");
            ((TextView) row.findViewById(R.id.total_rating)).setText(statistics != null && statistics.getRatings_count() != null ? row.getResources().getQuantityString(R.plurals.new_ratings, statistics.getRatings_count(), statistics.getRatings_count()) : "");
            TextView price = row.findViewById(R.id.price);
            // Price text appears only when an amount is present. The container is hidden only when
            // there is no price at all, so a price without an amount shows an empty container.
            price.setText(item.price != null && item.price.amount != null ? PriceFormatter.format(item.price.amount, item.price.currency) : "");
            row.findViewById(R.id.price_container).setVisibility(item.price != null ? View.VISIBLE : View.GONE);
        }
    }
}
