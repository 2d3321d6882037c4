/*
 * Click handler on the wine club subscription success screen. It records a To profile analytics
 * event for the club, opens a tab intent from the activity's intent factory, and closes the
 * success screen.
 */
package com.soltator.checkout.activities;

import android.view.View;

import app.analytics.AnalyticsTracker;

public final class ProfileButtonClickListener implements View.OnClickListener {
    public final WineClubSubscriptionSuccessActivity activity;
    public final long clubId;

    public ProfileButtonClickListener(WineClubSubscriptionSuccessActivity activity, long j) {
        this.activity = activity;
        this.clubId = j;
    }

    @Override
    public final void onClick(View view) {
        final int i = WineClubSubscriptionSuccessActivity.DEFAULT_VALUE;
        final WineClubSubscriptionSuccessActivity activity = this.activity;
        activity.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", this.clubId, "Type", "Success subscription", "Action", "To profile");
        activity.startActivity(activity.intentFactory.createTabIntent(4, activity));
        // Finishing after starting the tab removes the success screen from the back stack.
        activity.supportFinishAfterTransition();
    }
}
