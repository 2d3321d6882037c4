package com.soltator.helpers

/** The screen a purchase or premium flow started from; value is its analytics name. */
enum class BuyingOptionsSource(val value: String) {
    BUYING_OPTIONS("Buying options"),
    INSIGHTS("Insights"),
    MARKET("Market"),
    MY_PROFILE("My profile"),
    NEWS_FEED("News feed"),
    SUPER_APP_HOME("Super app home"),
    TOP_LISTS("Top lists"),
    UNKNOWN("Unknown"),
    VC_PROMO_PAGE("VC promo page"),
    WE_PAGE("Wine explorer"),
    WE_RESULT("Wine explorer results"),
    WINE_ADVENTURE_LIBRARY("Wine adventure library")
}
