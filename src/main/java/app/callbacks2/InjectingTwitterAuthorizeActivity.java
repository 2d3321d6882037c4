/*
 * Base activity for Twitter authorization that binds its dependencies at most once, starting from
 * a context-available listener registered in the constructor.
 */
package app.callbacks2;

import com.soltator.activities.TwitterAuthorizeActivity;

public abstract class InjectingTwitterAuthorizeActivity extends TwitterAuthorizeBaseActivity {
    public boolean injected = false;

    public InjectingTwitterAuthorizeActivity() {
        addOnContextAvailableListener(new TopListBackendSaver(this));
    }

    @Override
    public final void inject() {
        // The flag makes repeated calls no-ops.
        if (!injected) {
            // Both casts require that the component implements the callback interface and that the
            // subclass is TwitterAuthorizeActivity.
            injected = true;
            ((TwitterAuthorizeActivityCallback) getComponent()).bindTwitterAuthorize((TwitterAuthorizeActivity) this);
        }
    }
}
