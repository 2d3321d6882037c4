// Stand-in for Instant Apps (com.google.android.instantapps:instantapps, not served), which the Stripe SDK asks on start.
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {

    private InstantApps() {
    }

    /** An app installed from its package is never an instant app. */
    public static boolean isInstantApp(Context context) {
        return false;
    }
}
