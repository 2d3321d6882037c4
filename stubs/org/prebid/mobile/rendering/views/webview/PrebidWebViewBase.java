// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the container of a creative's web view.
package org.prebid.mobile.rendering.views.webview;

import android.content.Context;
import android.widget.FrameLayout;

public class PrebidWebViewBase extends FrameLayout {
    /** The log tag. */
    public final String b = "PrebidWebViewBase";
    /** The creative's web view. */
    public WebViewBase n;

    public PrebidWebViewBase(Context context) {
        super(context);
    }

    /** Shows the web view of an expanded creative and tells the creative it is expanded. */
    public void e() {
        if (n != null) {
            n.setVisibility(VISIBLE);
            n.getMRAIDInterface().g("expanded");
        }
    }
}
