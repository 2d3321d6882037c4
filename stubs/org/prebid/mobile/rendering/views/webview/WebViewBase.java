// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the web view that shows HTML creatives.
package org.prebid.mobile.rendering.views.webview;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.prebid.mobile.rendering.mraid.methods.others.MraidVariableContainer;
import org.prebid.mobile.rendering.views.webview.mraid.BaseJSInterface;
import org.prebid.mobile.rendering.views.webview.mraid.JsExecutor;

public class WebViewBase extends WebView {
    private final PrebidWebViewBase preloadedListener;
    private final BaseJSInterface mraidInterface;
    /** Whether the creative uses MRAID. */
    public boolean o;

    public WebViewBase(Context context, PrebidWebViewBase preloadedListener) {
        super(context);
        this.preloadedListener = preloadedListener;
        this.mraidInterface = new BaseJSInterface(this, new JsExecutor(this, new MraidVariableContainer()));
    }

    public BaseJSInterface getMRAIDInterface() {
        return mraidInterface;
    }

    /** The view group holding this web view, or null. */
    public ViewGroup getParentContainer() {
        return getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
    }

    /** The view told when the creative has loaded. */
    public PrebidWebViewBase getPreloadedListener() {
        return preloadedListener;
    }
}
