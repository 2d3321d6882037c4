package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Calls injectOnce() on the held activity once a context is available; the context itself is not read.
 */
public final class ContextReadyListener3 implements OnContextAvailableListener {
    public final InjectableActivity injector;

    public ContextReadyListener3(InjectableActivity injector) {
        this.injector = injector;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.injector.injectOnce();
    }
}
