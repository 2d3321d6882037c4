package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the dependencies of an {@link InjectedRankActivityBase} once its context is available.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final InjectedRankActivityBase host;

    public ContextAvailableListener(InjectedRankActivityBase p_0) {
        host = p_0;
    }

    @Override
    public final void onContextAvailable(Context input) {
        // Any guard against repeated injection is left to the host's injectDependencies.
        host.injectDependencies();
    }
}
