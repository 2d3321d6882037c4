package com.soltator.models;

import soltator.web.app.R;

/**
 * The sort orders of explore results: the order_by and order values sent to the explore API, the
 * option in the sort sheet (a view id) and the label shown for it.
 */
public enum ExploreResultsSortData {
    BEST_PICKS("best_picks", "desc", R.id.best_picks, R.string.sort_type_best_picks),
    HIGHEST_RATED("ratings_average", "desc", R.id.highest_rated, R.string.sort_type_highest_rated),
    MOST_POPULAR("ratings_count", "desc", R.id.most_popular, R.string.sort_type_most_popular),
    PRICE_HIGHEST_FIRST("price", "desc", R.id.price_highest_first, R.string.sort_type_price_highest),
    PRICE_LOWEST_FIRST("price", "asc", R.id.price_lowest_first, R.string.sort_type_price_lowest),
    MOST_DISCOUNTED("discount_percent", "desc", R.id.most_discounted, R.string.sort_type_most_discounted);

    public final String orderBy;
    public final String order;
    public final int sortById;
    private final int sortByText;

    ExploreResultsSortData(String orderBy, String order, int sortById, int sortByText) {
        this.orderBy = orderBy;
        this.order = order;
        this.sortById = sortById;
        this.sortByText = sortByText;
    }

    public int getSortByText() {
        return sortByText;
    }

    /** The first flag that is set picks the default: price, then rating, then popularity. */
    public static ExploreResultsSortData getDefaultSorting(boolean byPrice, boolean byRating, boolean byPopularity) {
        if (byPrice) {
            return PRICE_LOWEST_FIRST;
        }
        if (byRating) {
            return HIGHEST_RATED;
        }
        if (byPopularity) {
            return MOST_POPULAR;
        }
        return BEST_PICKS;
    }

    /** The sort of the chosen option (view or menu id), or the default for any other id. */
    public static ExploreResultsSortData getExploreResultsSortData(int sortById, ExploreResultsSortData defaultSorting) {
        for (ExploreResultsSortData data : values()) {
            if (data.sortById == sortById) {
                return data;
            }
        }
        return defaultSorting;
    }

    /** The sort named by order_by and order (as in an explore link), or the default. */
    public static ExploreResultsSortData getExploreResultsSortData(String orderBy, String order, ExploreResultsSortData defaultSorting) {
        if (orderBy == null) {
            return defaultSorting;
        }
        for (ExploreResultsSortData data : values()) {
            if (data.orderBy.equalsIgnoreCase(orderBy) && (order == null || data.order.equalsIgnoreCase(order))) {
                return data;
            }
        }
        return defaultSorting;
    }
}
