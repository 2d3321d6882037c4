package com.soltator.activities;

import app.callbacks2.WineExploreContextListener;
import app.callbacks2.WineExploreInjector;

/**
 * Runs the component injection of WineExploreActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_WineExploreActivity extends BaseExploreActivity {
    public boolean injected = false;

    public Hilt_WineExploreActivity() {
        addOnContextAvailableListener(new WineExploreContextListener(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((WineExploreInjector) generatedComponent()).inject((WineExploreActivity) this);
        }
    }
}
