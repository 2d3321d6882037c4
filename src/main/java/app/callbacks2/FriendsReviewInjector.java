/*
 * Declares one method that supplies dependencies to a FriendsReviewActivity.
 */
package app.callbacks2;

import com.soltator.activities.FriendsReviewActivity;

public interface FriendsReviewInjector {
    void inject(FriendsReviewActivity friendsReviewActivity);
}
