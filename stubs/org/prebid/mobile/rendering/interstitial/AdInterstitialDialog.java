// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the interstitial dialog.
package org.prebid.mobile.rendering.interstitial;

import android.content.Context;

public class AdInterstitialDialog extends AdBaseDialog {
    /** The delay in ms before the close control shows. */
    public static int u = 0;

    public AdInterstitialDialog(Context context) {
        super(context);
    }
}
