package com.soltator.helpers;

/** The orders entry of the profile. */
public final class OrdersFeature {
    private OrdersFeature() {
    }

    /** Orders are placed through the in-app marketplace, so they are offered where the user's market sells wine. */
    public static boolean isEnabled() {
        return CountryNames.isMarketplaceEnabled();
    }
}
