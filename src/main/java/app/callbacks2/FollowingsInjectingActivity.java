/*
 * Runs injection for the followings activity once. The constructor registers a context listener
 * that calls inject(), which passes this activity to the generated component's handler.
 */
package app.callbacks2;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.FollowingsActivity;

public abstract class FollowingsInjectingActivity extends BaseFragmentActivity {
    public boolean injected;

    public FollowingsInjectingActivity() {
        this.injected = false;
        addOnContextAvailableListener(new ContextReadyListenerSecond(this));
    }

    @Override
    public final void inject() {
        // The injected flag turns every later call into a no-op, so the handler runs at most once
        // per instance.
        if (!this.injected) {
            this.injected = true;
            ((FollowingsActivityCallback) generatedComponent()).handleFollowings((FollowingsActivity) this);
        }
    }
}
