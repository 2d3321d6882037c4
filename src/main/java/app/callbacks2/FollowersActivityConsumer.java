/*
 * Callback with a single method that receives a FollowersActivity, so a lambda can implement it.
 */
package app.callbacks2;

import com.soltator.activities.FollowersActivity;

public interface FollowersActivityConsumer {
    void accept(FollowersActivity followersActivity);
}
