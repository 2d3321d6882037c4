/*
 * Handles a tap on a wine club's ship-to control by starting shipping destination selection
 * through ShipToHelper with the session, club id and ship-to data fixed at construction. When a
 * listener was given, it then logs a signup event on the preview screen behind that listener.
 */
package com.soltator.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.holders.CallbackAdapter;
import com.soltator.elbevik.activities.WineClubPreviewActivity;

import java.util.Map;

public final class ClubShipToClickListener implements View.OnClickListener {
    public final Context context;
    public final ScanSource session;
    public final String clubId;
    public final Map shipToData;
    public final ShipToHelper.ShippingEventListener callback;

    public ClubShipToClickListener(Activity context, ScanSource session, String clubId, Map data, ShipToHelper.ShippingEventListener listener) {
        this.context = context;
        this.session = session;
        this.clubId = clubId;
        this.shipToData = data;
        this.callback = listener;
    }

    @Override
    public final void onClick(View view) {
        ShipToHelper.startSelectShippingDestination(context, session, "Ship-to", clubId, true, null, null, shipToData);
        if (callback != null) {
            // The listener must be a CallbackAdapter whose target is a WineClubPreviewActivity,
            // otherwise this cast throws ClassCastException.
            WineClubPreviewActivity activity = (WineClubPreviewActivity) ((CallbackAdapter) callback).target;
            int index = WineClubPreviewActivity.DEFAULT_INDEX;
            // The event records the activity's clubId, not the clubId field held here.
            activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", activity.clubId, "Type", "Signup", "Page", "Preview", "Action", "Ship to");
        }
    }
}
