// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:dtb-android-sdk, not served): the MRAID controller of an interstitial.
package com.amazon.device.ads;

import android.app.Activity;
import android.webkit.WebView;

public class DTBAdMRAIDInterstitialController extends DTBAdMRAIDController {
    private final Activity activity;

    public DTBAdMRAIDInterstitialController(Activity activity, WebView adView) {
        super(adView);
        this.activity = activity;
    }

    /** The page loaded: the interstitial is shown expanded. */
    public static void h(DTBAdMRAIDInterstitialController controller) {
        controller.changeState("expanded");
    }

    /** Closes the interstitial. */
    public static void i(DTBAdMRAIDInterstitialController controller) {
        controller.changeState("hidden");
        controller.activity.finish();
    }
}
