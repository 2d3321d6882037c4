/*
 * Forwards the moment a context becomes available to the activity it holds, calling injectOnce on
 * that activity each time the event fires.
 */
package app.clicks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Listener to inject when context is ready.
 */
public final class ContextReadyListener implements OnContextAvailableListener {

    /**
     * The activity whose injectOnce runs; it is set once in the constructor and never replaced.
     */
    public final AbstractWineClubSubscriptionActivity loader;

    public ContextReadyListener(AbstractWineClubSubscriptionActivity innerClass) {
        this.loader = innerClass;
    }

    @Override
    public final void onContextAvailable(Context context) {
        loader.injectOnce();
    }
}
