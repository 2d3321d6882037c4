/*
 * Runs the activity's dependency injection as soon as a context becomes available, by calling
 * injectDependencies on the stored activity; the context argument is not used.
 */
package app.callbacks2;

import android.content.Context;

public final class DelegatingContextCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    public final EngagementSocialActivityBase initializer;

    public DelegatingContextCallback(EngagementSocialActivityBase initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void onContextAvailable(Context context) {
        initializer.injectDependencies();
    }
}
