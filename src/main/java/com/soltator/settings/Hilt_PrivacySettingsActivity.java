/*
 * Base activity that wires Hilt dependency injection into the privacy settings screen. The
 * constructor registers an injector that runs once a context is available. The activity component
 * is created lazily by whichever of generatedComponent or onCreate needs it first, and view models
 * come from a Hilt factory that wraps the default one. onCreate and onDestroy bracket the lifetime
 * of the saved-state holder.
 */
package com.soltator.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.settings.PrivacySettingsInjector;

import viewmodel.HiltViewModelFactories;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import components.HiltGeneratedComponent;

public abstract class Hilt_PrivacySettingsActivity extends AppCompatActivity implements HiltGeneratedComponent {
    /**
     * Volatile so that the double-checked creation below publishes a fully built manager to other
     * threads.
     */
    public volatile ActivityComponentManager generatedComponentManager;

    public SavedStateHandleHolder componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_PrivacySettingsActivity() {
        addOnContextAvailableListener(new PrivacySettingsInjector(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.createForActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock: the unlocked check skips the lock once the
        // manager exists, and the locked check stops two threads from each creating one.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only an application that is itself a component manager gets a holder. Otherwise
        // componentManager stays null and onDestroy skips the clear.
        if (getApplication() instanceof GeneratedComponentManager) {
            if (generatedComponentManager == null) {
                synchronized (componentLock) {
                    if (generatedComponentManager == null) {
                        generatedComponentManager = new ActivityComponentManager(this);
                    }
                }
            }
            this.componentManager = generatedComponentManager.getSavedStateHandleHolder();
            if (this.componentManager.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder activityComponentManager = this.componentManager;
        if (activityComponentManager != null) {
            activityComponentManager.clear();
        }
    }
}
