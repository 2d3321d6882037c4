/*
 * Declares one callback method, handleFollowings, that receives a FollowingsActivity to act on.
 */
package app.callbacks2;

import com.soltator.activities.FollowingsActivity;

public interface FollowingsActivityCallback {
    void handleFollowings(FollowingsActivity activity);
}
