package com.soltator.helpers

import java.util.Locale

/**
 * The screen a wine page, cart or list was opened from. Travels in intents as the
 * "FROM_SCREEN" extra (an enum is Serializable) and names the source in analytics.
 */
enum class ScanSource {
    ADVENTURE_CHAPTER,
    ALL_USER_WINE_STYLE_VINTAGES,
    BEST_OF_WINERY,
    CART_OVERVIEW,
    CART_UPSELLING,
    DEEP_LINK,
    EDITORIAL_ARTICLE,
    EXPLORER_SPONSORED,
    EXPLORE_RESULTS_ACTIVITY,
    FLURP,
    GLOBAL_SEARCH,
    MARKET,
    MARKET_BESTSELLERS,
    MARKET_CELLAR_BAND,
    MARKET_COMPUTATIONAL_TOP_LIST,
    MARKET_DEALS,
    MARKET_EXPLORE_SOMETHING_NEW,
    MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT,
    MARKET_FRIENDS_FAVOURITES,
    MARKET_FROM_YOUR_WISHLIST,
    MARKET_RECOMMENDED_FOR_YOU_ML,
    MARKET_SIMILAR_WINES_TO_LAST_SCANNED,
    MARKET_TAKEOVER_EXPLORE,
    MARKET_TASTE_PREFERENCE,
    MARKET_TODAY_SUPER_CARD,
    MARKET_WORTH_TASTING_AGAIN,
    MERCH_WINE_BAND,
    MYLOG,
    MY_LOG_RELATED,
    MY_WINES,
    MY_WINES_RATED,
    MY_WINES_SEARCH,
    MY_WINES_WISHLIST,
    MY_WINE_STYLE,
    NEWSFEED,
    NON_MATCHED_LIGHT,
    NON_MATCHED_SEARCH,
    NOTIFICATION_CENTER,
    ORDER_HISTORY,
    PICK_THE_YEAR,
    PROFILE,
    PROFILE_RECENT_SCANS,
    PUSH_NOTIFICATION,
    REGION_PAGE,
    SCAN,
    SCAN_WLS,
    SEARCH_MERCHANTS,
    SETTINGS,
    SHOW_ALL_BUYING_OPTIONS,
    SIMILAR_WINES_ENGAGEMENT_CARD,
    SIMILAR_WINES_WINE_PAGE,
    SINGLE_CART,
    TAKEOVER,
    UNKNOWN,
    USER_NOTIFICATION,
    VINTAGE_COMPARISON,
    WA_CHAPTER_ACTIVITY,
    WINERY,
    WINE_CLUB,
    WINE_EXPLORER;

    /** Analytics name: the constant in sentence case, e.g. NOTIFICATION_CENTER gives "Notification center". */
    val label: String
        get() {
            val words = name.lowercase(Locale.ROOT).replace('_', ' ')
            return words.substring(0, 1).uppercase(Locale.ROOT) + words.substring(1)
        }

    /** The value analytics reports this source under. */
    val value: String
        get() = label

    /** Marks the analytics calls that report the source under its own key. */
    object AnalyticsSourceKey

    companion object {
        @JvmField
        val sourceKey: AnalyticsSourceKey = AnalyticsSourceKey

        /** The label of source, or the label of UNKNOWN when no source was given. */
        @JvmStatic
        fun toAnalyticsKey(source: ScanSource?): String = (source ?: UNKNOWN).label
    }
}
