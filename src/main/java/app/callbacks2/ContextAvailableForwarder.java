package app.callbacks2;

import android.content.Context;

/**
 * Runs the owner's dependency injection when a context becomes available.
 */
public final class ContextAvailableForwarder implements e.b_2 {
    public final InjectableActivity owner;

    public ContextAvailableForwarder(InjectableActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Context context) {
        owner.injectDependencies();
    }
}
