/*
 * Injects this activity, cast to PreferenceProfileDetailBaseActivity, through
 * PreferenceProfileInjector; the injected flag limits this to the first context-available
 * callback.
 */
package app.clicks;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;

public abstract class PreferenceProfileDetailBase extends PreferenceDetailBaseActivity {
    public boolean injected = false;

    @Override
    public final void injectDependencies() {
        if (!this.injected) {
            this.injected = true;
            ((PreferenceProfileInjector) generatedComponent()).injectPreferenceProfile((PreferenceProfileDetailBaseActivity) this);
        }
    }

    public PreferenceProfileDetailBase() {
        addOnContextAvailableListener(new ContextAvailableListenerTwo(this));
    }
}
