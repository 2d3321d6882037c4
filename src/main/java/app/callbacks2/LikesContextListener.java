package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Calls injectOnce() on the held activity once a context is available; the context itself is not read.
 */
public final class LikesContextListener implements OnContextAvailableListener {
    public final LikesInjectableActivity injector;

    public LikesContextListener(LikesInjectableActivity injector) {
        this.injector = injector;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.injector.injectOnce();
    }
}
