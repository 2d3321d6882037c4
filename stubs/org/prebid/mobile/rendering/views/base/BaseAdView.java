// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the base of the SDK's ad views.
package org.prebid.mobile.rendering.views.base;

import android.content.Context;
import android.widget.FrameLayout;

import org.prebid.mobile.LogUtil;

public class BaseAdView extends FrameLayout {
    public BaseAdView(Context context) {
        super(context);
    }

    /** Handles a local broadcast: closing the in-app browser brings the ad back. */
    public void a(String action) {
        if ("org.prebid.mobile.rendering.browser.close".equals(action)) {
            setVisibility(VISIBLE);
        } else {
            LogUtil.d(3, "BaseAdView", "Unhandled broadcast: " + action);
        }
    }
}
