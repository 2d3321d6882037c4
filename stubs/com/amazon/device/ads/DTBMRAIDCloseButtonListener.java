// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:aps-sdk / dtb-android-sdk, not served).
package com.amazon.device.ads;

/** Told when the creative changes whether it draws its own close button. */
public interface DTBMRAIDCloseButtonListener {
    void useCustomButtonUpdated();
}
