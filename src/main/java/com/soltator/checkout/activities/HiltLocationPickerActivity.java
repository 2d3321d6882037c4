package com.soltator.checkout.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import components.ComponentManager;
import components.ViewModelLifecycle;
import viewmodel.HiltViewModelFactories;
import generated.GeneratedComponentApplication;
import generated.HiltGeneratedComponent;

public abstract class HiltLocationPickerActivity extends LocationPickerBaseActivity implements HiltGeneratedComponent {
    /**
     * Double-checked locking creates one ComponentManager even when several threads ask at once.
     * The volatile field makes the finished reference visible to all of them.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewModelLifecycle viewModelLifecycle;
    public boolean injected = false;

    public HiltLocationPickerActivity() {
        addOnContextAvailableListener(new LocationPickerContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory through HiltViewModelFactories, so view models obtained
        // here go through it first.
        return HiltViewModelFactories.createForActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a GeneratedComponentApplication sets viewModelLifecycle. Otherwise it stays null,
        // and onDestroy checks for that.
        if (getApplication() instanceof GeneratedComponentApplication) {
            if (componentManager == null) {
                synchronized (componentLock) {
                    if (componentManager == null) {
                        componentManager = new ComponentManager(this);
                    }
                }
            }
            this.viewModelLifecycle = componentManager.viewModelLifecycle();
            if (this.viewModelLifecycle.isEnabled()) {
                // Creation extras are stored only when the lifecycle is enabled, and onDestroy
                // clears them again.
                this.viewModelLifecycle.creationExtras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ViewModelLifecycle viewModelLifecycle2 = this.viewModelLifecycle;
        if (viewModelLifecycle2 != null) {
            // Clearing drops the lifecycle's reference to this activity's extras once the activity
            // is destroyed.
            viewModelLifecycle2.creationExtras = null;
        }
    }
}
