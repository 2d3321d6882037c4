/*
 * Static helpers that read typed Serializable values: the selected filter type from a Bundle and
 * the show tracking event from an Intent.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import app.useranalysis.FilterType;

import java.io.Serializable;

public final class TrackingEventExtras {

    public static Serializable getSelectedFilterType(Bundle bundle) {
        // Both helpers use the class-checked API 33 overloads and return null when the key is
        // missing.
        return bundle.getSerializable("ARG_SELECTED_FILTER_TYPE", FilterType.class);
    }

    public static Serializable getTrackingEventShow(Intent intent) {
        return intent.getSerializableExtra("TRACKING_EVENT_SHOW", AnalyticsTracker.AnalyticsEvent.class);
    }
}
