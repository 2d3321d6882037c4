// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): its logger.
package org.prebid.mobile;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    /** Logs {@code message} at the android.util.Log priority given. */
    public static void d(int priority, String tag, String message) {
        Log.println(priority, "PrebidMobile/" + tag, String.valueOf(message));
    }

    /** Logs an error message under the SDK's own tag. */
    public static void a(String message) {
        d(Log.ERROR, "PrebidMobile", message);
    }
}
