// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): resizes a creative.
package org.prebid.mobile.rendering.mraid.methods;

import android.view.View;

import org.prebid.mobile.rendering.views.interstitial.InterstitialManager;
import org.prebid.mobile.rendering.views.webview.WebViewBase;
import org.prebid.mobile.rendering.views.webview.mraid.BaseJSInterface;

public class MraidResize {
    public final WebViewBase c;
    public final BaseJSInterface d;
    public final InterstitialManager e;
    /** The close control of the resized view. */
    public View f;

    public MraidResize(WebViewBase webView, BaseJSInterface jsInterface, InterstitialManager interstitialManager) {
        this.c = webView;
        this.d = jsInterface;
        this.e = interstitialManager;
    }
}
