package app.callbacks2;

import android.content.Context;

/**
 * Forwards the e.b_2 callback to the activity's inject(). The Context argument is not used.
 */
public final class FragmentInjectListener implements e.b_2 {
    public final BaseFriendsListActivity activity;

    public FragmentInjectListener(BaseFriendsListActivity baseFriendsListActivity) {
        this.activity = baseFriendsListActivity;
    }

    @Override // e.b_2
    public final void a(Context context) {
        this.activity.inject();
    }
}
