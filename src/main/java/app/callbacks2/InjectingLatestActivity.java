/*
 * Base activity that binds its dependencies at most once, starting from a context-available
 * listener added in the constructor.
 */
package app.callbacks2;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.LatestActivity;

public abstract class InjectingLatestActivity extends BaseActivity {
    public boolean injected = false;

    public InjectingLatestActivity() {
        addOnContextAvailableListener(new InjectLatestCallback(this));
    }

    @Override
    public final void inject() {
        // The flag stops a repeated call from binding twice.
        if (!injected) {
            // The component must implement the callback interface, and the object must really be a
            // LatestActivity, or a cast fails.
            injected = true;
            ((LatestActivityCallback) getComponent()).bindLatest((LatestActivity) this);
        }
    }
}
