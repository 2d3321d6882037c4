// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): closes an expanded or resized creative.
package org.prebid.mobile.rendering.mraid.methods;

import android.content.Context;

import org.prebid.mobile.rendering.views.webview.WebViewBase;
import org.prebid.mobile.rendering.views.webview.mraid.BaseJSInterface;

public class MraidClose {
    private final BaseJSInterface jsInterface;
    private final WebViewBase webView;

    public MraidClose(Context context, BaseJSInterface jsInterface, WebViewBase webView) {
        this.jsInterface = jsInterface;
        this.webView = webView;
    }

    /** Returns an expanded or resized creative to its default state; a default one is hidden. */
    public void b() {
        String state = jsInterface.g.c;
        if ("expanded".equals(state) || "resized".equals(state)) {
            jsInterface.g("default");
        } else if ("default".equals(state)) {
            webView.setVisibility(android.view.View.INVISIBLE);
            jsInterface.g("hidden");
        }
    }
}
