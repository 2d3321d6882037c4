package com.soltator.activities;

import app.callbacks2.NotificationsContextListener;
import app.callbacks2.NotificationsInjector;

/**
 * Runs the component injection of NotificationsActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_NotificationsActivity extends NotificationsActivityImpl {
    public boolean injected = false;

    public Hilt_NotificationsActivity() {
        addOnContextAvailableListener(new NotificationsContextListener(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((NotificationsInjector) generatedComponent()).inject((NotificationsActivity) this);
        }
    }
}
