package app.callbacks2;

import android.content.Context;

/**
 * Forwards the androidx.activity.contextaware.OnContextAvailableListener callback to the activity's inject(). The Context argument is not used.
 */
public final class FragmentInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseFriendsListActivity activity;

    public FragmentInjectListener(BaseFriendsListActivity baseFriendsListActivity) {
        this.activity = baseFriendsListActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
