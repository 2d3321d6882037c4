/*
 * Reuses the taste-profile search screen with fixed wine-club analytics: the taste action and show
 * events, page Personalize and type Taste. These match the values EditYourSelectionActivity tracks
 * when it launches this screen.
 */
package com.soltator.elbevik.activities;

import app.analytics.AnalyticsTracker;

public class EditSelectionTasteProfileUserWinePreferenceActivity extends TasteProfileSearchUserWinePreferenceActivity {
    @Override
    public final AnalyticsTracker.AnalyticsEvent getTrackingAction() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_TASTE_ACTION;
    }

    @Override
    public final AnalyticsTracker.AnalyticsEvent getTrackingShow() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_TASTE_SHOW;
    }

    @Override
    public final String getPageName() {
        return "Personalize";
    }

    @Override
    public final String getTrackingType() {
        return "Taste";
    }
}
