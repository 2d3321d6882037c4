package com.soltator.activities;

/**
 * Names shared by the wine page and the lists it opens.
 */
public final class VintageDetails {

    private VintageDetails() {
    }

    /** Which related wines a list opened from the wine page shows ("arg_vintage_detail_type"). */
    public enum VintageDetailType {
        /** The user's other ratings of the same vintage. */
        TYPE_LOG_OTHER_USER_VINTAGES,
        /** The user's ratings of other vintages of the same wine. */
        TYPE_LOG_OTHER_VINTAGES,
        /** The user's ratings of other wines of the same winery. */
        TYPE_LOG_OTHER_WINES_SAME_WINERY,
        /** Other vintages of the wine on the user's wishlist. */
        TYPE_LOG_WISHLIST_OTHER
    }
}
