/*
 * Context-available listener that calls injectDependencies on its FriendsReviewActivityBase each
 * time a context arrives and ignores the context itself.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableDelegate implements OnContextAvailableListener {
    public final FriendsReviewActivityBase target;

    public ContextAvailableDelegate(FriendsReviewActivityBase target) {
        this.target = target;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.target.injectDependencies();
    }
}
