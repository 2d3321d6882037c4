/*
 * Registers a context-available listener at construction; injection then runs once, handing this
 * activity, cast to GrapePageDetailActivity, to the generated component's GrapePageCallback.
 */
package app.clicks;

import com.soltator.elbevik.activities.GrapePageDetailActivity;

public abstract class GrapePageDetailBaseActivity extends GrapeDetailPage {
    public boolean injected = false;

    @Override
    public final void injectDependencies() {
        // The flag is set before the callback runs, so a second call never injects twice.
        if (!this.injected) {
            this.injected = true;
            ((GrapePageCallback) generatedComponent()).onGrapePageReady((GrapePageDetailActivity) this);
        }
    }

    public GrapePageDetailBaseActivity() {
        addOnContextAvailableListener(new ContextAvailableListener3(this));
    }
}
