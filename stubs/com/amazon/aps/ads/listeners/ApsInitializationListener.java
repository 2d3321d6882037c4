// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:aps-sdk / dtb-android-sdk, not served).
package com.amazon.aps.ads.listeners;

import com.amazon.aps.shared.util.ApsResult;

/** Told how APS initialization went. */
public interface ApsInitializationListener {
    void onStatusChanged(ApsResult result);
}
