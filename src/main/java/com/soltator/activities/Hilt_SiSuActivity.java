package com.soltator.activities;

/**
 * Builds the activity component once, as soon as the activity has a context. SiSuActivity has no
 * injected members of its own; its fragments and view model use the component.
 */
public abstract class Hilt_SiSuActivity extends SiSuActivityImpl {
    public boolean injected = false;

    public Hilt_SiSuActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            generatedComponent();
        }
    }
}
