/*
 * Starts the owner's dependency injection when its context becomes available by forwarding each
 * onContextAvailable call to injectDependencies.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InjectionContextListener implements OnContextAvailableListener {
    public final InjectingBaseActivity owner;

    public InjectionContextListener(InjectingBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.injectDependencies();
    }
}
