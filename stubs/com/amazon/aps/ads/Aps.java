// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:aps-sdk / dtb-android-sdk, not served): its entry point.
package com.amazon.aps.ads;

import android.content.Context;

import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.AdRegistration;

public final class Aps {
    private Aps() {
    }

    /** Initialization, reported to the listener once the registration exists. */
    public static void b(ApsInitializationListener listener, ApsResult result, AdRegistration registration) {
        if (listener != null) {
            listener.onStatusChanged(registration != null ? result : ApsResult.FAILURE);
        }
    }

    /** The background step of initialization: registers the app key. */
    public static AdRegistration c(Context context, String appKey) {
        return AdRegistration.getInstance(appKey, context);
    }
}
