/*
 * Hilt base for the location picker screen. It builds its activity component lazily, from
 * whichever of generatedComponent or onCreate runs first, and shares that single instance. View
 * models get a Hilt-aware factory. A saved-state holder is taken in onCreate and cleared in
 * onDestroy.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import viewmodel.HiltViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import components.HiltGeneratedComponent;

public abstract class HiltLocationPickerActivity extends LocationPickerBaseActivity implements HiltGeneratedComponent {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public SavedStateHandleHolder viewModelLifecycle;
    public boolean injected = false;

    public HiltLocationPickerActivity() {
        addOnContextAvailableListener(new LocationPickerContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models can be created with Hilt dependencies; the
        // default factory is passed in for the Hilt helper to use.
        return HiltViewModelFactories.createForActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second check inside the lock stops two threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component and holder are set up only when the application is a Hilt component
        // manager; otherwise viewModelLifecycle stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            if (componentManager == null) {
                synchronized (componentLock) {
                    if (componentManager == null) {
                        componentManager = new ActivityComponentManager(this);
                    }
                }
            }
            this.viewModelLifecycle = componentManager.getSavedStateHandleHolder();
            // Extras are set only when the holder reports itself invalid, so a holder that already
            // has them keeps its current state.
            if (this.viewModelLifecycle.isInvalid()) {
                this.viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate skipped the Hilt setup and no holder was
        // ever set.
        SavedStateHandleHolder viewModelLifecycle2 = this.viewModelLifecycle;
        if (viewModelLifecycle2 != null) {
            viewModelLifecycle2.clear();
        }
    }
}
