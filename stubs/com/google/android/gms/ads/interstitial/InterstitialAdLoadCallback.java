// Stand-in for the Google Mobile Ads 20+ API (play-services-ads-api, not served; the served
// play-services-ads-lite 19.0.1 lacks these classes).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Told whether an interstitial loaded. */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
