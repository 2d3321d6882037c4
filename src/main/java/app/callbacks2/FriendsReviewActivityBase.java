/*
 * Registers a context-available listener when constructed. injectDependencies passes the activity
 * to the injector, cast as FriendsReviewInjector, only on the first call; the injected flag turns
 * later calls into no-ops, so repeated calls do not inject again.
 */
package app.callbacks2;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.FriendsReviewActivity;

/**
 * Base class for FriendsReviewActivity that injects its dependencies through FriendsReviewInjector.
 */
public abstract class FriendsReviewActivityBase extends BaseActivity {
    public boolean injected = false;

    public FriendsReviewActivityBase() {
        addOnContextAvailableListener(new ContextAvailableDelegate(this));
    }

    @Override
    public final void injectDependencies() {
        if (!injected) {
            injected = true;
            ((FriendsReviewInjector) getInjector()).inject((FriendsReviewActivity) this);
        }
    }
}
