// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): pixel and dip conversion.
package org.prebid.mobile.rendering.utils.helpers;

import android.content.Context;

public final class Dips {
    private Dips() {
    }

    /** Pixels to dips. */
    public static float b(Context context, float pixels) {
        return pixels / context.getResources().getDisplayMetrics().density;
    }
}
