/*
 * Opens a user's profile when a row is clicked. It reads the user's id at click time and passes
 * it, with the binder's activity and the isFollowAction flag, to
 * Navigator.openUserProfileWithResult. SearchUserBinder supplies its private-profile result as
 * that flag.
 */
package app.discovery;

import android.view.View;

import app.rating.Navigator;

public final class OnUserClickListener implements View.OnClickListener {
    public final SearchUserBinder binder;

    public final SearchUserBinder.SearchUserItem user;
    public final boolean isFollowAction;

    public OnUserClickListener(SearchUserBinder binder, SearchUserBinder.SearchUserItem user, boolean isFollowAction) {
        this.binder = binder;
        this.user = user;

        this.isFollowAction = isFollowAction;
    }

    @Override
    public final void onClick(View v) {
        long userId = user.getId();
        Navigator.openUserProfileWithResult(binder.activity, userId, null, isFollowAction);
    }
}
