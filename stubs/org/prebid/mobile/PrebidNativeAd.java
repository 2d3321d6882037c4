// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a native ad. The
// stand-in never receives one, so only the click handlers the app's listeners dispatch to exist.
package org.prebid.mobile;

import android.view.View;

public final class PrebidNativeAd {
    private PrebidNativeAd() {
    }

    /** Click on the registered ad view. */
    public static void b(PrebidNativeAd ad, PrebidNativeAdEventListener listener, View view) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /** Click on one of the ad's click views. */
    public static void c(PrebidNativeAd ad, PrebidNativeAdEventListener listener, View view) {
        b(ad, listener, view);
    }
}
