// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): keeps track of shown full-screen creatives.
package org.prebid.mobile.rendering.views.interstitial;

import android.view.View;
import android.view.ViewGroup;

public class InterstitialManager {
    /** The creative view was closed: takes it off screen. */
    public void c(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
