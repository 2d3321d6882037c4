// Stand-in for the Google Mobile Ads 20+ API (play-services-ads-api, not served; the served
// play-services-ads-lite 19.0.1 lacks these classes): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** AdRequest.ERROR_CODE_NO_FILL. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The answer of this build, which has no ad server: no fill. */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill: no ad server is available", "com.google.android.gms.ads");
    }
}
