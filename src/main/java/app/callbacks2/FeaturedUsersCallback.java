package app.callbacks2;

import com.soltator.activities.AllWineryReviewActivity;

/**
 * Supplies an AllWineryReviewActivity with its dependencies.
 */
public interface FeaturedUsersCallback {
    void injectAllWineryReviewActivity(AllWineryReviewActivity allWineryReviewActivity);
}
