// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:aps-sdk / dtb-android-sdk, not served): the outcome of an APS task.
package com.amazon.aps.shared.util;

public enum ApsResult {
    SUCCESS,
    FAILURE
}
