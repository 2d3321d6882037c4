/*
 * Menu click handler on the wine club order summary. It logs an FAQ action for the club and then
 * starts the activity named FetchOneTimeTokenAndLaunchUrl.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.view.MenuItem;

import app.analytics.AnalyticsTracker;

public final class FaqMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final WineClubOrderSummaryActivity activity;

    public FaqMenuItemClickListener(WineClubOrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = WineClubOrderSummaryActivity.DEFAULT_OFFSET;
        final WineClubOrderSummaryActivity orderSummaryActivity = this.activity;
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", orderSummaryActivity.wineClubId, "Type", "Price and payment", "Action", "FAQ");
        Intent localIntent = new Intent();
        // The target is resolved from a class-name string at runtime, so renaming that activity is
        // not caught at compile time.
        localIntent.setClassName(orderSummaryActivity, "com.soltator.activities.FetchOneTimeTokenAndLaunchUrl");
        orderSummaryActivity.startActivity(localIntent);
        // Returning true marks the click as consumed.
        return true;
    }
}
