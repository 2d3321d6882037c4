/*
 * Context-available listener that calls injectDependencies on its AverageRatingActivityBase each
 * time a context arrives and ignores the context itself.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableInjector2 implements OnContextAvailableListener {
    public final AverageRatingActivityBase target;

    public ContextAvailableInjector2(final AverageRatingActivityBase target) {
        this.target = target;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.target.injectDependencies();
    }
}
