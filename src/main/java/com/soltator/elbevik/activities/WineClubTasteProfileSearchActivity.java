/*
 * Reuses the taste-profile search screen for a wine club. It reads the club ID from the launching
 * intent and tags each analytics event with it. It gives the base class the taste category, the
 * preference-editing screen to open and the taste event types.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;

import app.analytics.AnalyticsTracker;

import browse.BrowseSection;

import com.soltator.databasemanager.vivinomodels.TypeOf;

public class WineClubTasteProfileSearchActivity extends TasteProfileSearchActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a wine_club_id extra the ID is -1, and that value is still sent in every event.
        selectedTypeId = getIntent().getLongExtra("wine_club_id", -1);

        Analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_SHOW, "Club ID", selectedTypeId, "Page", "Search", "Type", "Taste");
    }

    @Override
    public final String getCategory() {
        return "Taste";
    }

    @Override
    public final Intent createSignalIntent() {
        return new Intent(this, EditSelectionTasteProfileUserWinePreferenceActivity.class);
    }

    @Override
    public final AnalyticsTracker.AnalyticsEvent getActionType() {
        return AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION;
    }

    @Override
    public final AnalyticsTracker.AnalyticsEvent getShowType() {
        return AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_SHOW;
    }

    @Override
    public final void onItemSelected(BrowseSection browseSection, long id, TypeOf finderType, String name) {
        // The selection is logged, with its category and name, before the base class handles it.
        Analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION, "Club ID", selectedTypeId, "Page", "Search", "Type", "Taste",
                "Action", "Select", "Category", browseSection.category, "Name", name);
        super.onItemSelected(browseSection, id, finderType, name);
    }
}
