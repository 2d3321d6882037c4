/*
 * Callback with a single method that receives a RecommendedFeaturedUsersActivity, so a lambda can
 * implement it.
 */
package app.callbacks2;

import com.soltator.activities.RecommendedFeaturedUsersActivity;

public interface RecommendedUsersActivityConsumer {
    void accept(RecommendedFeaturedUsersActivity recommendedFeaturedUsersActivity);
}
