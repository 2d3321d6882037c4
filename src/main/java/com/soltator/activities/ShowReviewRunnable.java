package com.soltator.activities;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MenuScanMatch;

/**
 * Posted after the review card of {@link WineListResultActivity} was filled: shows the card with a
 * short fade, but only while the match it was filled for is still the selected one.
 */
public final class ShowReviewRunnable implements Runnable {
    public final WineListResultActivity activity;
    public final long vintageId;

    public ShowReviewRunnable(WineListResultActivity activity, long vintageId) {
        this.activity = activity;
        this.vintageId = vintageId;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.reviewView == null) {
            return;
        }
        MenuScanMatch<Vintage> match = activity.getMenuScanMatch();
        if (match == null || match.getVintage() == null || match.getVintage().getId() != vintageId) {
            return;
        }
        View review = activity.reviewView;
        review.setAlpha(0f);
        review.setVisibility(View.VISIBLE);
        review.animate().alpha(1f).setDuration(200L).start();
        if (activity.moreButton != null) {
            activity.moreButton.setVisibility(View.VISIBLE);
        }
    }
}
