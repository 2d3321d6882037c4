/*
 * Wires injection into the launcher activity: the constructor registers a context-available
 * listener, and inject() hands this activity to HomeLauncherCallback through onLauncherReady.
 */
package com.soltator.activities.home;

import app.home2.HomeLauncherCallback;
import app.home2.HomeLauncherContextListener;

import com.soltator.activities.BaseActivity;

public abstract class Hilt_HomeLauncherActivity extends BaseActivity {

    public boolean injected = false;

    public Hilt_HomeLauncherActivity() {
        addOnContextAvailableListener(new HomeLauncherContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Setting the flag before calling the component keeps a repeated inject() call from
            // delivering the activity twice.
            injected = true;
            HomeLauncherCallback component = (HomeLauncherCallback) generatedComponent();
            HomeLauncherActivity uncheckedActivity = (HomeLauncherActivity) this;
            component.onLauncherReady(uncheckedActivity);
        }
    }
}
