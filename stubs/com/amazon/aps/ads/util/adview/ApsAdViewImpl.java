// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:aps-sdk / dtb-android-sdk, not served): the web view of an APS ad.
package com.amazon.aps.ads.util.adview;

import android.content.Context;
import android.webkit.WebView;

public class ApsAdViewImpl extends WebView {
    public ApsAdViewImpl(Context context) {
        super(context);
    }

    /** Runs a script in the ad. */
    public static void e(ApsAdViewImpl view, String script) {
        view.evaluateJavascript(script, null);
    }
}
