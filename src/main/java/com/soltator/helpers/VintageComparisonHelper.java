/*
 * Loads and shows the vintages of one wine for comparison. loadVintages queries the wine's
 * vintages newest year first and drops those without ratings, except the selected one. It can then
 * sort them by price or rating and crop the list. VintageAdapter shows the list and, for each row,
 * asks the item view's context, cast to ComparisonHost, for the selected vintage ID and the
 * merchant price map. It passes both to bindVintageRow, which fills the year, rating and price
 * views. buildSortOptions offers BEST_PRICE only when the host has prices, and getBestPrice
 * applies the same price-type rules as the row binding.
 */
package com.soltator.helpers;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.PriceFormatter;
import comparators.VintageRatingComparator;
import androidx.core.content.ContextCompat;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import database.DatabaseHelper;
import app.callbacks2.OrderComparator;
import app.callbacks2.ViewClickDispatcher;
import app.views.ViewInflater;
import app.locale.LocaleManager;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

public final class VintageComparisonHelper {

    // SortType enum
    // ==============
    public enum SortType {
        RECENT, BEST_PRICE, TOP_RATING,
    }

    // ComparisonHost
    // =============
    public interface ComparisonHost {
        /**
         * The vintage whose row is drawn as current and not clickable.
         */
        long getSelectedVintageId();

        /**
         * Merchant prices keyed by vintage ID. They drive the price column, the BEST_PRICE option
         * and price sorting.
         */
        Map<Long, MerchantCheckoutPricesAndAvailability> getMerchantPrices();
    }


    // VintageAdapter
    // ==============
    public static final class VintageAdapter extends RecyclerView.Adapter {
        public final List<Vintage> vintages;

        public VintageAdapter(List<Vintage> vintages) {
            this.vintages = vintages;
        }

        @Override
        public final int getItemCount() {
            // A null list counts as empty.
            return this.vintages != null ? this.vintages.size() : 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VintageViewHolder vh = (VintageViewHolder) holder;
            // The item view's context must implement ComparisonHost, or the cast throws
            // ClassCastException. The long ID is boxed, so bindVintageRow never gets null from
            // here.
            VintageComparisonHelper.bindVintageRow(
                    ((ComparisonHost) vh.itemView.getContext()).getSelectedVintageId(),
                    this.vintages.get(position), vh,
                    ((ComparisonHost) vh.itemView.getContext()).getMerchantPrices()
            );
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VintageViewHolder(ViewInflater.inflate(parent, R.layout.vintage_comparison_item_view, parent, false));
        }
    }

    // VintageViewHolder
    // ==================

    public static final class VintageViewHolder extends RecyclerView.ViewHolder {

        public final TextView yearView;
        public final TextView averageRatingView;
        public final TextView priceView;
        public final TextView symbolLeftView;
        public final TextView symbolRightView;
        public final TextView totalRatingView;
        public final View priceContainer;
        public final View ratingContainer;
        public final View shopView;
        public final View starView;

        public VintageViewHolder(View view) {
            super(view);
            yearView = (TextView) view.findViewById(R.id.vintage);
            priceContainer = view.findViewById(R.id.price_container);
            shopView = view.findViewById(R.id.shop);
            symbolLeftView = (TextView) view.findViewById(R.id.symbol_left);
            priceView = (TextView) view.findViewById(R.id.price);
            symbolRightView = (TextView) view.findViewById(R.id.symbol_right);
            ratingContainer = view.findViewById(R.id.rating_container);
            starView = view.findViewById(R.id.star);
            averageRatingView = (TextView) view.findViewById(R.id.average_rating);
            totalRatingView = (TextView) view.findViewById(R.id.total_rating);
        }
    }

    public static void bindVintageRow(Long selectedVintageId, Vintage vintage, VintageViewHolder holder, Map<Long, MerchantCheckoutPricesAndAvailability> pricesAndAvailabilityMap) {
        String priceString;
        // An empty year shows the all vintages label only when the vintage has a local wine;
        // otherwise the empty year is set as is.
        if (TextUtils.isEmpty(vintage.getYear()) && vintage.getLocal_wine() != null) {
            holder.yearView.setText(R.string.all_vintages);
        } else {
            holder.yearView.setText(vintage.getYear());
        }
        // Holders are recycled, so the click listener and colour are reset first. The selected row
        // keeps the smoke_backdrop colour and no listener.
        holder.itemView.setOnClickListener(null);
        int xWeakColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.smoke_backdrop);
        holder.yearView.setTextColor(xWeakColor);
        // A null selectedVintageId means no row is selected, so every row gets the smoke colour
        // and a ViewClickDispatcher with code 8.
        if (selectedVintageId == null || selectedVintageId.longValue() != vintage.getId()) {
            holder.yearView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.smoke));
            holder.itemView.setOnClickListener(new ViewClickDispatcher(8, holder, vintage));
        }
        // INVISIBLE lets the rating area keep its space. GONE
        // collapses the star and the average until they are needed.
        holder.ratingContainer.setVisibility(View.INVISIBLE);
        holder.starView.setVisibility(View.GONE);
        holder.averageRatingView.setVisibility(View.GONE);
        Statistics stats = VintageHelper.toLocalStatistics(vintage);
        // The rating area appears only with at least one rating. Below the threshold it shows "-"
        // with no star or average.
        if (stats.ratingsCount != null && stats.ratingsCount > 0) {
            holder.ratingContainer.setVisibility(View.VISIBLE);
            // "#.0" gives one decimal and drops a zero integer part: 3.87 becomes "3.9" and 0.5
            // becomes ".5".
            DecimalFormat df = new DecimalFormat("#.0");
            if (StatisticsStatus.BELOW_THRESHOLD.equals(stats.status)) {
                holder.totalRatingView.setText("-");
            } else {
                holder.starView.setVisibility(View.VISIBLE);
                holder.averageRatingView.setVisibility(View.VISIBLE);
                holder.averageRatingView.setText(df.format(stats.ratingsAverage));
                holder.totalRatingView.setText(
                        holder.totalRatingView.getResources().getQuantityString(R.plurals.new_ratings, stats.ratingsCount.intValue(), stats.ratingsCount)
                );
            }
        }
        long vintageId = vintage.getId();
        Currency currency = null;
        // The shop icon is hidden by default. It shows only for a shop price type while the shop
        // feature is on.
        holder.shopView.setVisibility(View.INVISIBLE);
        if (pricesAndAvailabilityMap != null && pricesAndAvailabilityMap.containsKey(Long.valueOf(vintageId))) {
            PriceAvailabilityBackend priceAvailabilityBackend = pricesAndAvailabilityMap.get(Long.valueOf(vintageId)).availability;
            if (pricesAndAvailabilityMap.get(Long.valueOf(vintageId)).market != null) {
                String currencyCode = pricesAndAvailabilityMap.get(Long.valueOf(vintageId)).market.currency;
                // A missing market or currency code leaves currency null. That hides the price
                // below even when a price string was built.
                currency = currencyCode != null ? Currency.getInstance(currencyCode) : null;
            }
            // Shop enabled: only shop price types are formatted, with the app locale. Shop
            // disabled: only the ppc type is formatted. Every other case gives an empty string.
            if (priceAvailabilityBackend == null || priceAvailabilityBackend.price == null) {
                priceString = "";
            } else if (PriceFeatureFlags.isShopEnabled()) {
                if (PriceAvailabilityHelper.shopPriceTypes.contains(priceAvailabilityBackend.price.type)) {
                    priceString = com.soltator.views.TextUtils.avgPriceFormatter(priceAvailabilityBackend.price.amount, currency, LocaleManager.getInstance().getLocale());
                    holder.shopView.setVisibility(View.VISIBLE);
                } else {
                    priceString = "";
                }
            } else if (PriceAvailabilityType.ppc.equals(priceAvailabilityBackend.price.type)) {
                priceString = PriceFormatter.formatPrice(priceAvailabilityBackend.price.amount, currency);
            } else {
                priceString = "";
            }
        } else {
            priceString = "";
        }
        // Recycled holders may still show an earlier row's price, so all three texts and the
        // container are cleared first.
        holder.symbolLeftView.setText("");
        holder.priceView.setText("");
        holder.symbolRightView.setText("");
        holder.priceContainer.setVisibility(View.INVISIBLE);
        if (currency != null && !priceString.isEmpty()) {
            holder.priceContainer.setVisibility(View.VISIBLE);
            // The currency code and symbol are stripped from the formatted text, leaving the
            // amount. The symbol then goes on the side where the text had it. For example, "12.50
            // €" starts with a digit, so the symbol goes right, while "$12.50" puts it left.
            // charAt(0) is safe because the string was checked to be non-empty.
            holder.priceView.setText(priceString.replace(currency.getCurrencyCode(), "").replace(currency.getSymbol(LocaleManager.getInstance().getLocale()), ""));
            if (Character.isDigit(priceString.charAt(0))) {
                holder.symbolRightView.setText(currency.getSymbol(LocaleManager.getInstance().getLocale()));
            } else {
                holder.symbolLeftView.setText(currency.getSymbol(LocaleManager.getInstance().getLocale()));
            }
        }
    }

    /**
     * RECENT is always first and TOP_RATING always last. BEST_PRICE goes between them only when
     * the host's price map is non-null and non-empty.
     */
    public static ArrayList buildSortOptions(ComparisonHost comparisonHost) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(SortType.RECENT);
        if (!(comparisonHost.getMerchantPrices() == null || comparisonHost.getMerchantPrices().isEmpty())) {
            arrayList.add(SortType.BEST_PRICE);
        }
        arrayList.add(SortType.TOP_RATING);
        return arrayList;
    }

    /**
     * Returns the amount under the same type rules as bindVintageRow's price text. It returns null
     * when there is no entry, no price, or a price type that is not allowed.
     */
    public static Float getBestPrice(long vintageId, Map<Long, MerchantCheckoutPricesAndAvailability> idMap) {
        if (idMap != null && idMap.containsKey(vintageId)) {
            PriceAvailabilityBackend priceAvailability = idMap.get(vintageId).availability;
            if (priceAvailability != null && priceAvailability.price != null) {
                if (PriceFeatureFlags.isShopEnabled()) {
                    if (PriceAvailabilityHelper.shopPriceTypes.contains(priceAvailability.price.type)) {
                        return priceAvailability.price.amount;
                    }
                } else if (PriceAvailabilityType.ppc.equals(priceAvailability.price.type)) {
                    return priceAvailability.price.amount;
                }
            }
        }
        return null;
    }

    /**
     * Loads {@link Vintage} from the Soltator database for a given set of parameters.
     *
     * @param wineId       ID of the wine
     * @param selectedId   ID of the {@link Vintage} to include regardless of rating
     * @param sortType     {@link SortType} to apply
     * @param priceList    {@link Map} with available prices by vintage ID
     * @param maxResults   maximum number of results to return
     * @return             As {@link List} with {@link Vintage}
     */
    public static List<Vintage> loadVintages(Long wineId, Long selectedId, SortType sortType, Map<Long, MerchantCheckoutPricesAndAvailability> priceList, Integer maxResults) {
        // Select all vintages belonging to wine pk.
        QueryBuilder queryBuilder = DatabaseHelper.getVintageDao2().queryBuilder();
        // The empty WhereCondition array means the wine ID is the only filter.
        queryBuilder.where(VintageDao.Properties.Wine_id.eq(wineId), new WhereCondition[0]);
        // Ordering by year descending already gives the RECENT order, so that case needs no sort.
        queryBuilder.orderDesc(VintageDao.Properties.Year);
        List<Vintage> vintageList = queryBuilder.list();

        // Remove vintages with no ratings, except the selected one.
        int vintageCount = vintageList.size();

        // After a removal, the count and index both step back, so the element that shifted into
        // slot i is checked next. For [A, B, C] with B unrated at i=1, B is removed, i returns to
        // 1 and C is checked there.
        for (int i = 0; i < vintageCount; i++) {
            Vintage curVintage = vintageList.get(i);

            // The selected vintage is kept even without ratings. With a null selectedId, every
            // unrated vintage is removed.
            if (selectedId == null || curVintage.getId() != selectedId.longValue()) {
                if (curVintage.getLocal_statistics() == null ||
                        curVintage.getLocal_statistics().getRatings_count() == null ||
                        curVintage.getLocal_statistics().getRatings_count().intValue() <= 0) {
                    vintageList.remove(curVintage);
                    vintageCount--;
                    i--;
                }
            }
        }

        // Sort by selected sort type.
        switch (sortType) {
            case RECENT: {
                break;
            }

            case BEST_PRICE: {
                // Collections.sort is stable, so vintages the comparator ranks equal keep their
                // newest-year-first order.
                Collections.sort(vintageList, new OrderComparator(priceList, 1));
                break;
            }

            case TOP_RATING: {
                Collections.sort(vintageList, new VintageRatingComparator(3));
                break;
            }
        }

        // Crop data to max results.
        if (maxResults != null) {
            // Copies the first maxResults vintages into a new list. With 5 vintages and maxResults
            // 3, the result holds the 3 first.
            List<Vintage> croppedList = new ArrayList<>();
            int counter = 0;

            for (Vintage vintage : vintageList) {
                croppedList.add(vintage);
                counter++;

                if (counter >= maxResults.intValue()) {
                    break;
                }
            }

            return croppedList;
        }

        // With no limit, the filtered query list itself is returned.
        return vintageList;
    }
}
