/*
 * Watches the WorkInfo list for a queued follow of a friend. If that work failed, it marks the
 * friend and the shared relationship as neither followed nor requested and unchecks the toggle.
 */
package app.cellar;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

public final class FbFriendFollowFailureObserver implements Observer<java.util.List<androidx.work.WorkInfo>> {
    public final UsersFbFriends friend;
    public final UserRelationship relationship;
    public final android.widget.ToggleButton toggle;

    public FbFriendFollowFailureObserver(UsersFbFriends friend, UserRelationship relationship, android.widget.ToggleButton toggle) {
        this.friend = friend;
        this.relationship = relationship;
        this.toggle = toggle;
    }

    @Override
    public void onChanged(java.util.List<androidx.work.WorkInfo> syncResults) {
        // Roll back the optimistic follow when the queued work failed
        if (!syncResults.isEmpty() && androidx.work.WorkInfo.State.FAILED.equals(syncResults.get(0).getState())) {
            // Reached only when the first WorkInfo is FAILED. An empty list, or any other state
            // such as ENQUEUED or RUNNING, leaves everything unchanged, so repeated emissions
            // while the work runs do nothing.
            Boolean bool = java.lang.Boolean.FALSE;
            friend.setIs_following(bool);
            relationship.setFollow_requested(false);
            relationship.setIs_followed_by_me(false);
            toggle.setChecked(false);
        }
    }
}
