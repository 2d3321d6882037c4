package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Calls inject() on the held activity once a context is available; the context itself is not read.
 */
public final class InjectLatestCallback implements OnContextAvailableListener {
    public final InjectingLatestActivity injector;

    public InjectLatestCallback(InjectingLatestActivity injector) {
        this.injector = injector;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.injector.inject();
    }
}
