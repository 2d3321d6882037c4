// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:dtb-android-sdk, not served): the Open Measurement session of an ad. The stand-in has no OM SDK; it
// keeps the session state that the ad's callbacks move through.
package com.amazon.device.ads;

import android.webkit.WebView;

public class DtbOmSdkSessionManager {
    private WebView adView;
    private boolean started;
    private boolean impressionRecorded;

    /** Starts the session. */
    public static void a(DtbOmSdkSessionManager manager) {
        manager.started = manager.adView != null;
    }

    /** Records the impression of a started session, once. */
    public static void e(DtbOmSdkSessionManager manager) {
        if (manager.started) {
            manager.impressionRecorded = true;
        }
    }

    /** Registers the ad's web view. */
    public static void h(DtbOmSdkSessionManager manager, WebView adView) {
        manager.adView = adView;
    }

    /** Ends the session. */
    public static void i(DtbOmSdkSessionManager manager) {
        manager.started = false;
        manager.impressionRecorded = false;
        manager.adView = null;
    }
}
