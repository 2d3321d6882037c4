// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): text helpers.
package org.prebid.mobile.rendering.utils.helpers;

import android.text.TextUtils;
import android.webkit.URLUtil;

public final class Utils {
    private Utils() {
    }

    /** A VAST time "HH:MM:SS" or "HH:MM:SS.mmm" in ms; -1 for a missing or malformed time. */
    public static long c(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1L;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return -1L;
        }
        try {
            double seconds = Double.parseDouble(parts[2]);
            return (Long.parseLong(parts[0]) * 3600L + Long.parseLong(parts[1]) * 60L) * 1000L + Math.round(seconds * 1000.0);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** Whether the text is a usable URL. */
    public static boolean h(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isValidUrl(url);
    }
}
