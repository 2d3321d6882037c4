/*
 * Base for CompareWinesActivity. It registers a context-available listener at construction and
 * runs its component injection.
 */
package app.callbacks2;

import com.soltator.activities.CompareWinesActivity;

public abstract class CompareWinesActivityBase extends QuickCompareActivity {
    public boolean injected = false;

    public CompareWinesActivityBase() {
        addOnContextAvailableListener(new MagicLinkInjectListener(this));
    }

    @Override
    public final void inject() {
        // The flag is set before injecting, so later calls return without injecting again.
        if (!this.injected) {
            this.injected = true;
            ((CompareWinesInjector) generatedComponent()).injectCompareWines((CompareWinesActivity) this);
        }
    }
}
