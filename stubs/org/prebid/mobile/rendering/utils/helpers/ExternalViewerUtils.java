// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): opens links outside the ad.
package org.prebid.mobile.rendering.utils.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class ExternalViewerUtils {
    private ExternalViewerUtils() {
    }

    /** Whether some activity can handle the intent. */
    public static boolean a(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Starts the intent, in a new task when the context is not an activity. */
    public static void c(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
