/*
 * Gives VintageDetailsActivity a one-time setup: the constructor registers a
 * VintageDetailsContextListener, and injectOnce sets injected first, so only the first call
 * reaches onVintageDetailsReady.
 */
package app.callbacks2;

import com.soltator.activities.HomeActivity3;
import com.soltator.activities.VintageDetailsActivity;

public abstract class VintageDetailsInjectableActivity extends HomeActivity3 {
    public boolean injected = false;

    public VintageDetailsInjectableActivity() {
        addOnContextAvailableListener(new VintageDetailsContextListener(this));
    }

    @Override
    public final void injectOnce() {
        if (!injected) {
            injected = true;
            ((VintageDetailsListener) getActivityComponent()).onVintageDetailsReady((VintageDetailsActivity) this);
        }
    }
}
