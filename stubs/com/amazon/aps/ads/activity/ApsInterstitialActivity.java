// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:aps-sdk / dtb-android-sdk, not served): the activity that shows an APS interstitial.
package com.amazon.aps.ads.activity;

import android.app.Activity;

public class ApsInterstitialActivity extends Activity {
    /** The close control: ends the activity. */
    public static void c(ApsInterstitialActivity activity) {
        activity.finish();
    }
}
