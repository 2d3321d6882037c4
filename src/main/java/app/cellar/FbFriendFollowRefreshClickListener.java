/*
 * Click listener for a friend row that wraps the stored toggles, id, friend, context and refresh
 * listener in an FbFriendFollowAction. It passes that action to SignInGate.runIfSignedIn, so a tap
 * follows or unfollows directly and then triggers onFollowChanged.
 */
package app.cellar;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.helpers.SignInGate;

public final class FbFriendFollowRefreshClickListener implements android.view.View.OnClickListener {
    public final android.widget.ToggleButton toggle;
    public final java.lang.Long userId;
    public final UsersFbFriends friend;
    public final android.widget.ToggleButton otherToggle;
    public final android.content.Context context;
    /**
     * Forwarded to the action, which calls onFollowChanged after each completed follow or
     * unfollow.
     */
    public final FollowRelationships.FollowRefreshListener refreshListener;

    public FbFriendFollowRefreshClickListener(android.widget.ToggleButton toggle, java.lang.Long userId, UsersFbFriends friend, android.widget.ToggleButton otherToggle, android.content.Context context, FollowRelationships.FollowRefreshListener refreshListener) {
        this.toggle = toggle;
        this.userId = userId;
        this.friend = friend;
        this.otherToggle = otherToggle;
        this.context = context;
        this.refreshListener = refreshListener;
    }

    @Override
    public void onClick(android.view.View view) {
        SignInGate.runIfSignedIn(view.getContext(), new FbFriendFollowAction(toggle, userId, friend, otherToggle, context, refreshListener));
    }
}
