package com.soltator.helpers;

/** Price display switches that depend on the user's market. */
public final class PriceFeatureFlags {

    private PriceFeatureFlags() {
    }

    /** True when the user's market sells wine in the app, so shop prices can be shown. */
    public static boolean isShopEnabled() {
        return CountryNames.isMarketplaceEnabled();
    }
}
