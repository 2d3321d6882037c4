/*
 * Listener that calls injectDependencies on the BaseActivity it was built with, once a context
 * becomes available.
 */
package app.callbacks2;

import android.content.Context;

public final class ContextAvailableForwarder implements androidx.activity.contextaware.OnContextAvailableListener {
    public final com.soltator.activities.BaseActivity owner;

    public ContextAvailableForwarder(com.soltator.activities.BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.injectDependencies();
    }
}
