/*
 * Static helpers that read a saved content-cards update handler from a Bundle and the success
 * tracking event from an Intent.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler;

import java.io.Serializable;

public final class TrackingEventExtras3 {

    public static Object getContentCardsUpdateHandler(Bundle bundle) {
        // Uses the class-checked API 33 overload and returns null when the key is missing.
        return bundle.getParcelable("UPDATE_HANDLER_SAVED_INSTANCE_STATE_KEY", IContentCardsUpdateHandler.class);
    }

    public static Serializable getTrackingEventSuccess(Intent intent) {
        return intent.getSerializableExtra("TRACKING_EVENT_SUCCESS", AnalyticsTracker.AnalyticsEvent.class);
    }
}
