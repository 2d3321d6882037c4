/*
 * Loads the vintage locally, follows it to its wine's winery, and passes
 * LatestActivity.showReviews the winery review call built with LIMIT and the vintage's wine id.
 */
package com.soltator.activities;

import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.callbacks2.BaseWineryReviewActivity;
import database.DatabaseHelper;

/**
 * Ratings of the other wines of a winery: the winery of the vintage ("VINTAGE_ID"), without the
 * wine itself.
 */
public class AllWineryReviewActivity extends BaseWineryReviewActivity {

    public static final int LIMIT = 50;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vintage vintage = DatabaseHelper.getVintageDao2().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        // Any missing link in the chain from vintage to wine to winery closes the screen before a
        // call is built. A missing "VINTAGE_ID" looks up id 0, and return stops onCreate after
        // finishing.
        if (vintage == null || vintage.getLocal_wine() == null || vintage.getLocal_wine().getWinery_id() == null) {
            supportFinishAfterTransition();
            return;
        }
        LatestActivity.showReviews(this, api.getWineryReviews(vintage.getLocal_wine().getWinery_id(), 0, LIMIT,
                vintage.getWine_id(), null));
    }
}
