/*
 * Wires injection into the home screen: a context-available listener is registered at
 * construction, and inject() passes this activity to HomeActivityCallback once.
 */
package com.soltator.activities.home;

import app.home2.HomeActivityCallback;
import app.home2.HomeActivityContextListener;



public abstract class Hilt_HomeActivity extends BaseHomeActivity {

    public boolean injected = false;

    public Hilt_HomeActivity() {
        addOnContextAvailableListener(new HomeActivityContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            HomeActivityCallback component = (HomeActivityCallback) generatedComponent();
            // The cast throws ClassCastException unless the runtime object is a HomeActivity.
            HomeActivity uncheckedActivity = (HomeActivity) this;
            component.onHomeActivityReady(uncheckedActivity);
        }
    }
}
