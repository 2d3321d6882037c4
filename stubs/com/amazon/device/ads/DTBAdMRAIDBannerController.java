// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:dtb-android-sdk, not served): the MRAID controller of a banner.
package com.amazon.device.ads;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class DTBAdMRAIDBannerController extends DTBAdMRAIDController {
    private ViewGroup.LayoutParams defaultLayoutParams;

    public DTBAdMRAIDBannerController(WebView adView) {
        super(adView);
    }

    /** Shows the close control in the container. */
    public static void g(DTBAdMRAIDBannerController controller, View closeControl) {
        if (controller.adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.adView.getParent()).addView(closeControl);
        }
    }

    /** The page loaded: the ad is in its default state. */
    public static void h(DTBAdMRAIDBannerController controller) {
        controller.changeState("default");
    }

    /** Expands the ad to fill its container. */
    public static void i(DTBAdMRAIDBannerController controller) {
        controller.defaultLayoutParams = controller.adView.getLayoutParams();
        controller.adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller.changeState("expanded");
    }

    /** Returns an expanded or resized ad to its default size. */
    public static void n(DTBAdMRAIDBannerController controller) {
        if (controller.defaultLayoutParams != null) {
            controller.adView.setLayoutParams(controller.defaultLayoutParams);
        }
        controller.changeState("default");
    }

    /** Marks the ad resized. */
    public static void o(DTBAdMRAIDBannerController controller) {
        controller.defaultLayoutParams = controller.adView.getLayoutParams();
        controller.changeState("resized");
    }

    /** Takes the ad off screen. */
    public static void p(DTBAdMRAIDBannerController controller) {
        if (controller.adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.adView.getParent()).removeView(controller.adView);
        }
        controller.changeState("hidden");
    }
}
