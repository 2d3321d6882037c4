/*
 * Gives LikesActivity a one-time injection: the constructor registers a LikesContextListener, and
 * injectOnce sets injected before calling LikesInjector.inject, so later calls do nothing.
 */
package app.callbacks2;

import com.soltator.activities.LikesActivity;

public abstract class LikesInjectableActivity extends LikesListActivity {
    public boolean injected = false;

    public LikesInjectableActivity() {
        addOnContextAvailableListener(new LikesContextListener(this));
    }

    @Override
    public final void injectOnce() {
        if (!injected) {
            injected = true;
            ((LikesInjector) getActivityComponent()).inject((LikesActivity) this);
        }
    }
}
