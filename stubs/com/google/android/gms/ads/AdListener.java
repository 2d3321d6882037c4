// Stand-in for the Google Mobile Ads 20+ API (play-services-ads-api, not served; the served
// play-services-ads-lite 19.0.1 lacks these classes): the 20+ AdListener, kept
// compatible with the 19.0.1 AdView, whose int error codes become LoadAdErrors.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The 19.x form of the callback. */
    public void onAdFailedToLoad(int errorCode) {
        onAdFailedToLoad(errorCode == LoadAdError.ERROR_CODE_NO_FILL ? LoadAdError.noFill()
                : new LoadAdError(errorCode, "Ad failed to load", "com.google.android.gms.ads"));
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
