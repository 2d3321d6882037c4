// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:aps-sdk / dtb-android-sdk, not served): the activity that shows a DTB interstitial.
package com.amazon.device.ads;

import android.app.Activity;

public class DTBInterstitialActivity extends Activity {
    /** The close control: ends the activity. */
    public static void a(DTBInterstitialActivity activity) {
        activity.finish();
    }
}
