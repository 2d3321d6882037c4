/*
 * Static helpers that read the action tracking event from an Intent and the MenuScanMatches list
 * from a Bundle.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import com.soltator.restmanager.jsonModels.MenuScanMatch;

import java.io.Serializable;
import java.util.ArrayList;

public final class TrackingEventExtras2 {

    public static Serializable getTrackingEventAction(Intent intent) {
        return intent.getSerializableExtra("TRACKING_EVENT_ACTION", AnalyticsTracker.AnalyticsEvent.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getMenuScanMatches(Bundle bundle) {
        // Uses the class-checked getParcelableArrayList overload from API 33. The cast to
        // ArrayList<T> is unchecked, so callers should expect MenuScanMatch elements.
        return (ArrayList<T>) bundle.getParcelableArrayList("MenuScanMatches", MenuScanMatch.class);
    }
}
