/*
 * Click handler for the subscription success screen that records an analytics event for the given
 * club and then opens the taste preference screen from that activity.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;

import com.soltator.elbevik.activities.UserPreferenceActivity;

/** "Update taste profile" on the club success screen: tracks the action and opens the taste preferences. */
public final class UpdateTasteProfileClickListener implements View.OnClickListener {
    public final WineClubSubscriptionSuccessActivity activity;
    public final long clubId;

    public UpdateTasteProfileClickListener(WineClubSubscriptionSuccessActivity activity, long clubId) {
        this.activity = activity;
        this.clubId = clubId;
    }

    @Override
    public void onClick(View view) {
        // The event gets three key/value pairs: the club id, the subscription type and the chosen
        // action.
        activity.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", clubId, "Type", "Success subscription", "Action", "Update taste profile");
        activity.startActivity(new Intent(activity, UserPreferenceActivity.class));
    }
}
