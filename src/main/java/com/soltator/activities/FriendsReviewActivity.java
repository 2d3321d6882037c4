/*
 * Loads the vintage named by the "VINTAGE_ID" extra from the local database and hands
 * LatestActivity the reviews by followed users of that wine in the vintage's year; with no such
 * vintage the screen closes.
 */
package com.soltator.activities;

import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.callbacks2.FriendsReviewActivityBase;
import database.DatabaseHelper;

/**
 * What the people the user follows thought of a wine ("VINTAGE_ID"; its vintage year only).
 */
public class FriendsReviewActivity extends FriendsReviewActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vintage vintage = DatabaseHelper.getVintageDao2().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        if (vintage == null) {
            supportFinishAfterTransition();
            // Returning here keeps the review request below from calling getWine_id on a null
            // vintage.
            return;
        }
        LatestActivity.showReviews(this, api.getWineReviewsForUserFollowing(vintage.getWine_id(), LatestActivity.yearOf(vintage)));
    }
}
