/*
 * Bridges the androidx context-available callback to dependency injection: once the activity's
 * Context is available, it calls injectDependencies on the activity passed to the constructor.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityContextListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectDependencies();
    }
}
