/*
 * Registers a ContextAvailableListener on construction, and inject() casts the generated component
 * to ActivityInjector to inject into SmartCameraScannerActivity; the injected flag limits that to
 * the first call.
 */
package com.soltator.camera.presentation.ui.activities;

import com.soltator.activities.BaseActivity;

import app.camera.prompt.ActivityInjector;
import app.camera.prompt.ContextAvailableListener;

public abstract class Hilt_SmartCameraScannerActivity extends BaseActivity {
    public Hilt_SmartCameraScannerActivity() { addOnContextAvailableListener(new ContextAvailableListener(this)); }
    public boolean injected = false;

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent()).injectInto((SmartCameraScannerActivity) this);
        }
    }
}
