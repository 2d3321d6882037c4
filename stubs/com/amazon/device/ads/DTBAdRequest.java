// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:dtb-android-sdk, not served): a bid request for APS slots. The stand-in has no bidder, so requests
// never return bids; what is kept is the auto-refresh state.
package com.amazon.device.ads;

public class DTBAdRequest {
    private boolean autoRefresh;

    /** Stops auto refresh. */
    public static void b(DTBAdRequest request) {
        request.autoRefresh = false;
    }

    /** Resumes auto refresh. */
    public static void c(DTBAdRequest request) {
        request.autoRefresh = true;
    }
}
