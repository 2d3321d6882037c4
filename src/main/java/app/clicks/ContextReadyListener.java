package app.clicks;

import android.content.Context;

import app.lifecycle.ContextCallback;

/**
 * Listener to inject when context is ready.
 */
public final class ContextReadyListener implements ContextCallback {

    public final AbstractWineClubSubscriptionActivity loader;

    public ContextReadyListener(AbstractWineClubSubscriptionActivity innerClass) {
        this.loader = innerClass;
    }

    @Override
    public final void onContextReady(Context context) {
        // Runs each time a context becomes ready. Any guard against repeat injection lives in
        // injectOnce.
        loader.injectOnce();
    }
}
