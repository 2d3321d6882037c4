/*
 * Injects this activity into the generated component as a MixedCaseActivity, triggered by the
 * listener registered in the constructor.
 */
package app.clicks;

import com.soltator.elbevik.activities.MixedCaseActivity;

public abstract class MixedCaseBaseActivity extends MixedCaseActivity2 {
    public boolean injected = false;

    @Override
    public final void injectDependencies() {
        // Setting the flag first makes any later call a no-op.
        if (!this.injected) {
            this.injected = true;
            ((MixedCaseCallback) generatedComponent()).onMixedCaseReady((MixedCaseActivity) this);
        }
    }

    public MixedCaseBaseActivity() {
        addOnContextAvailableListener(new ContextAvailableListener4(this));
    }
}
