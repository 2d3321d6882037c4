// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): an interstitial rendered by the SDK. The stand-in has no bidder, so a
// load always ends in the listener's failure callback ("no bids").
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener;

public class InterstitialAdUnit {
    public final String configId;
    private InterstitialAdUnitListener listener;

    public InterstitialAdUnit(Context context, String configId) {
        this.configId = configId;
    }

    public void setInterstitialAdUnitListener(InterstitialAdUnitListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.b(new AdException("No bids", "Prebid server did not return bids for " + configId));
            }
        });
    }
}
