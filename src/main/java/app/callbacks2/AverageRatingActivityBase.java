/*
 * Activity base that registers a context-available listener in its constructor. On the first
 * injectDependencies call it hands itself to the injector, cast as AverageRatingListener; the
 * injected flag makes later calls do nothing.
 */
package app.callbacks2;

import com.soltator.activities.AverageRatingActivity;

// ========== AverageRatingActivity injection ==========
public abstract class AverageRatingActivityBase extends com.soltator.activities.BaseActivity {
    public boolean injected = false;

    public AverageRatingActivityBase() {
        addOnContextAvailableListener(new ContextAvailableInjector2(this));
    }

    @Override
    public final void injectDependencies() {
        if (!injected) {
            injected = true;
            ((AverageRatingListener) getInjector()).onAverageRatingReady((AverageRatingActivity) this);
        }
    }
}
