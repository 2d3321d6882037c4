package sorting;

/**
 * How a wine list is sorted. Ordinals are saved in the preferences and select the SQL section
 * expression in CellarQueries, so the order of the constants must not change.
 */
public enum SortOption {
    LATEST_WINES,
    HIGHEST_PRICE_WINES,
    LOWEST_PRICE_WINES,
    DRINGKING_WINDOW_WINES,
    BEST_AVERAGE_RATING,
    MY_RATED_WINES,
    ALPHABETICAL_SORTED_WINES,
    DRINKING_WINDOW_V2,
    SORT_BY_YEAR
}
