// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the minified form of Twitter,
// the kit's static access point.
package com.twitter.sdk.android.core;

import java.util.logging.Logger;

public final class h_2 {
    private static final Logger LOGGER = Logger.getLogger("Twitter");

    private h_2() {
    }

    /** The kit's logger. */
    public static Logger c() {
        return LOGGER;
    }
}
