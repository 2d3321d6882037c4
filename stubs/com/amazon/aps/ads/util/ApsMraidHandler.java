// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:aps-sdk / dtb-android-sdk, not served): the MRAID handler of an APS ad view.
package com.amazon.aps.ads.util;

import android.webkit.WebView;

public class ApsMraidHandler {
    private final WebView webView;
    /** Whether the creative draws its own close button. */
    public boolean useCustomClose;

    public ApsMraidHandler(WebView webView) {
        this.webView = webView;
    }

    /** The creative changed its custom-close setting: tells it the new state. */
    public static void e(ApsMraidHandler handler) {
        handler.webView.evaluateJavascript("mraid.useCustomClose(" + handler.useCustomClose + ");", null);
    }
}
