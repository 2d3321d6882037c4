package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Calls injectOnce() on the held activity once a context is available; the context itself is not read.
 */
public final class VintageDetailsContextListener implements OnContextAvailableListener {
    public final VintageDetailsInjectableActivity injector;

    public VintageDetailsContextListener(VintageDetailsInjectableActivity injector) {
        this.injector = injector;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.injector.injectOnce();
    }
}
