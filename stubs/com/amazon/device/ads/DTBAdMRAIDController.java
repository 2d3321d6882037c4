// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:dtb-android-sdk, not served): drives the MRAID side of a DTB ad web view.
package com.amazon.device.ads;

import android.view.View;
import android.webkit.WebView;

public class DTBAdMRAIDController {
    protected final WebView adView;
    /** The MRAID state: loading, default, expanded, resized or hidden. */
    public String state = "loading";

    public DTBAdMRAIDController(WebView adView) {
        this.adView = adView;
    }

    /** Runs a script in the ad. */
    public static void b(DTBAdMRAIDController controller, String script) {
        controller.adView.evaluateJavascript(script, null);
    }

    /** Closes the ad: it is hidden. */
    public static void d(DTBAdMRAIDController controller) {
        controller.changeState("hidden");
        controller.adView.setVisibility(View.GONE);
    }

    protected void changeState(String newState) {
        state = newState;
        adView.evaluateJavascript("mraid.fireStateChangeEvent('" + newState + "');", null);
    }
}
