// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the MRAID bridge of a creative.
package org.prebid.mobile.rendering.views.webview.mraid;

import android.view.View;
import android.view.ViewGroup;

import org.prebid.mobile.rendering.mraid.methods.others.MraidVariableContainer;

public class BaseJSInterface {
    /** The creative's web view. */
    public final View c;
    public final JsExecutor d;
    /** The creative's MRAID state. */
    public final MraidVariableContainer g;
    /** The layout parameters before an expand. */
    public ViewGroup.LayoutParams l;

    public BaseJSInterface(View webView, JsExecutor jsExecutor) {
        this.c = webView;
        this.d = jsExecutor;
        this.g = jsExecutor.d;
    }

    /** Tells the creative that its expanded view is ready. */
    public void e() {
        d.c("mraid.onReadyExpanded();");
    }

    /** Changes the container state and tells the creative. */
    public void g(String state) {
        d.e(state);
    }
}
