/*
 * Declares one method that receives a FriendsListActivity to attach.
 */
package app.callbacks2;

import com.soltator.activities.FriendsListActivity;

public interface FriendsListCallback {
    void attachFriendsList(FriendsListActivity t);
}
