package com.soltator.activities;

import app.callbacks2.PremiumActivityContextCallback;

/**
 * Builds the activity component once, as soon as the activity has a context. PremiumSiSuActivity
 * has no injected members of its own, so building the component (which its fragments use) is all
 * the injection there is.
 */
public abstract class Hilt_PremiumSiSuActivity extends PremiumSiSuActivityImpl {
    public boolean injected = false;

    public Hilt_PremiumSiSuActivity() {
        addOnContextAvailableListener(new PremiumActivityContextCallback(this));
    }

    @Override
    public void injectDependencies() {
        if (!injected) {
            injected = true;
            generatedComponent();
        }
    }
}
