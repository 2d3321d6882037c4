/*
 * Hooks member injection into the activity's context-available callback, guarded by a flag so only
 * the first call to inject() reaches the component.
 */
package com.soltator.presentation.foodpairings;

import com.soltator.activities.BaseActivity;

/**
 * Injects EvvaRixActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_EvvaRixActivity extends BaseActivity {
    private boolean injected = false;

    public Hilt_EvvaRixActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public void inject() {
        // The flag is set before the component call, so a nested or repeated inject() returns at
        // once.
        if (!injected) {
            injected = true;
            ((EvvaRixActivity_GeneratedInjector) generatedComponent()).injectEvvaRixActivity((EvvaRixActivity) this);
        }
    }
}
