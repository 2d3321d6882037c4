/*
 * On click, opens the profile of the user captured at construction through
 * ActivityActions.openUserProfile, using the adapter's context.
 */
package app.feed;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.User;

import app.callbacks5.ViewClickListener;

public final class UserClickListener implements ViewClickListener {
    public final StoryFeedAdapter adapter;
    public final User user;

    public UserClickListener(StoryFeedAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        // Typed as ActivityActions to read the context that openUserProfile needs.
        final ActivityActions adapter = this.adapter;
        final long userId = user.getId();
        ActivityActions.openUserProfile(adapter.context, userId);
    }
}
