// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the AdMob mediation helper for interstitials; it carries the
// request extras that bid keywords go into.
package org.prebid.mobile.admob;

import android.os.Bundle;

public final class AdMobMediationInterstitialUtils {
    public final Bundle extras;

    public AdMobMediationInterstitialUtils(Bundle extras) {
        this.extras = extras;
    }
}
