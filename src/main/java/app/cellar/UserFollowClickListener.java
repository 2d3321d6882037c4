/*
 * Click listener for a user profile's follow toggle. It packs its stored context, toggles, refresh
 * listener, visibility, relationship, statistics and id into a UserFollowAction and passes it to
 * SignInGate.runIfSignedIn. It holds no logic of its own, and its constructor takes parameters in
 * the same order as UserFollowAction's.
 */
package app.cellar;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.helpers.SignInGate;

public final class UserFollowClickListener implements android.view.View.OnClickListener {
    public final android.widget.ToggleButton toggle;
    public final java.lang.Long userId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    public final android.widget.ToggleButton otherToggle;
    public final android.content.Context context;
    public final com.soltator.databasemanager.vivinomodels.UserStatistics statistics;
    public final FollowRelationships.FollowRefreshListener refreshListener;

    public UserFollowClickListener(android.content.Context context, android.widget.ToggleButton toggle, android.widget.ToggleButton otherToggle, FollowRelationships.FollowRefreshListener refreshListener, UserVisibility visibility, UserRelationship relationship, com.soltator.databasemanager.vivinomodels.UserStatistics statistics, java.lang.Long userId) {
        this.toggle = toggle;
        this.userId = userId;
        this.relationship = relationship;
        this.visibility = visibility;
        this.otherToggle = otherToggle;
        this.context = context;
        this.statistics = statistics;
        this.refreshListener = refreshListener;
    }

    @Override
    public void onClick(android.view.View view) {
        // A new action is built on every click, but each one shares the same relationship and
        // statistics objects, so a change made by one tap is what the next tap starts from. The
        // gate receives the clicked view's context.
        SignInGate.runIfSignedIn(view.getContext(), new UserFollowAction(context, toggle, otherToggle, refreshListener, visibility, relationship, statistics, userId));
    }
}
