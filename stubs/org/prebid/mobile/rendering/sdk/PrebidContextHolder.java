// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): holds the application context.
package org.prebid.mobile.rendering.sdk;

import android.content.Context;

public final class PrebidContextHolder {
    public static Context a;

    private PrebidContextHolder() {
    }
}
