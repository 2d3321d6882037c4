// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): runs MRAID JavaScript in the creative.
package org.prebid.mobile.rendering.views.webview.mraid;

import android.webkit.WebView;

import org.prebid.mobile.rendering.mraid.methods.others.MraidVariableContainer;

public class JsExecutor {
    private final WebView webView;
    /** The creative's MRAID state. */
    public final MraidVariableContainer d;

    public JsExecutor(WebView webView, MraidVariableContainer variables) {
        this.webView = webView;
        this.d = variables;
    }

    /** Runs the script on the web view's thread. */
    public void c(String script) {
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    /** Tells the creative its new state. */
    public void e(String state) {
        d.c = state;
        c(String.format("mraid.onStateChange('%1$s');", state));
    }
}
