// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the SDK's own display view.
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.widget.FrameLayout;

public class PrebidDisplayView extends FrameLayout {
    /** The request code under which the view opens its in-app browser. */
    public static int l = 1;

    public PrebidDisplayView(Context context) {
        super(context);
    }

    /** Called when the in-app browser closes: the ad is back on screen. */
    public void c() {
        setVisibility(VISIBLE);
    }
}
