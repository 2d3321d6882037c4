package com.soltator.activities;

import app.callbacks2.OverrideTweaksContextListener;
import app.callbacks2.OverrideTweaksCallback;

/**
 * Runs the component injection of OverrideTweaksActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_OverrideTweaksActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_OverrideTweaksActivity() {
        addOnContextAvailableListener(new OverrideTweaksContextListener(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((OverrideTweaksCallback) generatedComponent()).applyOverrideTweaks((OverrideTweaksActivity) this);
        }
    }
}
