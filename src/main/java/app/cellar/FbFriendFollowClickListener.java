/*
 * Click listener for a friend row. It passes the stored toggles, id, friend and context to an
 * FbFriendRequestFollowAction through SignInGate.runIfSignedIn, so a tap sends or cancels a follow
 * request rather than following directly.
 */
package app.cellar;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.helpers.SignInGate;

public final class FbFriendFollowClickListener implements android.view.View.OnClickListener {
    public final android.widget.ToggleButton toggle;
    public final java.lang.Long userId;
    public final UsersFbFriends friend;
    public final android.widget.ToggleButton otherToggle;
    public final android.content.Context context;

    public FbFriendFollowClickListener(android.widget.ToggleButton toggle, java.lang.Long userId, UsersFbFriends friend, android.widget.ToggleButton otherToggle, android.content.Context context) {
        this.toggle = toggle;
        this.userId = userId;
        this.friend = friend;
        this.otherToggle = otherToggle;
        this.context = context;
    }

    @Override
    public void onClick(android.view.View view) {
        // The gate receives the clicked view's context, while the action keeps the context given
        // at construction.
        SignInGate.runIfSignedIn(view.getContext(), new FbFriendRequestFollowAction(toggle, userId, friend, otherToggle, context));
    }
}
