package com.android.billingclient.api;

import android.content.SharedPreferences;

/**
 * Shared string and preference helpers of the app (not a billing class).
 */
public final class h_2 {

    private h_2() {
    }

    /** Starts a builder holding {@code first} followed by {@code second}. */
    public static StringBuilder c(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    /** Stores a boolean preference. */
    public static void d(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
