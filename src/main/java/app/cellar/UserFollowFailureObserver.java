/*
 * Resets a user relationship to not followed and unchecks the toggle when the first WorkInfo of
 * the watched follow work reports FAILED.
 */
package app.cellar;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.UserRelationship;

public final class UserFollowFailureObserver implements Observer<java.util.List<androidx.work.WorkInfo>> {
    public final UserRelationship relationship;
    public final android.widget.ToggleButton toggle;

    public UserFollowFailureObserver(UserRelationship relationship, android.widget.ToggleButton toggle) {
        this.relationship = relationship;
        this.toggle = toggle;
    }

    @Override
    public void onChanged(java.util.List<androidx.work.WorkInfo> syncResults) {
        // Roll back the optimistic follow when the queued work failed
        if (!syncResults.isEmpty() && androidx.work.WorkInfo.State.FAILED.equals(syncResults.get(0).getState())) {
            // Only is_followed_by_me is cleared; follow_requested and any follower count are left
            // as they are.
            relationship.setIs_followed_by_me(false);
            toggle.setChecked(false);
        }
    }
}
