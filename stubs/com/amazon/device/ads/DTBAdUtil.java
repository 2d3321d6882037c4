// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:aps-sdk / dtb-android-sdk, not served): ad request helpers.
package com.amazon.device.ads;

import android.os.Bundle;

public final class DTBAdUtil {
    private DTBAdUtil() {
    }

    /** The AdMob request extras that name the APS slot. */
    public static Bundle createAdMobInterstitialRequestBundle(String slotUuid) {
        Bundle bundle = new Bundle();
        bundle.putString("amazon_custom_event_slot_uuid", slotUuid);
        bundle.putBoolean("amazon_custom_event_is_interstitial", true);
        return bundle;
    }
}
