/*
 * Single-method callback that is handed a FriendsFeedActivity through onFeedReady.
 */
package app.callbacks2;

import com.soltator.activities.FriendsFeedActivity;

public interface FriendsFeedCallback {
    void onFeedReady(FriendsFeedActivity friendsFeedActivity);
}
