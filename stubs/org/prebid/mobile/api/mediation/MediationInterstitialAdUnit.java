// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): an interstitial ad unit mediated through AdMob. The stand-in has no
// bidder to ask, so every fetch ends with NO_BIDS.
package org.prebid.mobile.api.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.admob.AdMobMediationInterstitialUtils;
import org.prebid.mobile.api.data.AdUnitFormat;
import org.prebid.mobile.api.data.FetchDemandResult;
import org.prebid.mobile.api.mediation.listeners.OnFetchCompleteListener;

public class MediationInterstitialAdUnit {
    public final String configId;

    public MediationInterstitialAdUnit(Context context, String configId, AdSize minSize, AdMobMediationInterstitialUtils utils) {
        this.configId = configId;
    }

    public MediationInterstitialAdUnit(Context context, String configId, EnumSet<AdUnitFormat> formats, AdMobMediationInterstitialUtils utils) {
        this.configId = configId;
    }

    /** Reports NO_BIDS on the main thread. */
    public void fetchDemand(OnFetchCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(FetchDemandResult.NO_BIDS));
    }
}
