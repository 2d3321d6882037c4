package com.soltator.ralvatix.activities;

import app.ralvatix.changewinery.WineryContextCallback;
import app.ralvatix.changewinery.WineryChangeListener;

/**
 * Runs the component injection of ChangeWineryActivity once, as soon as the activity has a context.
 */
public abstract class Hilt_ChangeWineryActivity extends ChangeWineryActivityImpl {
    public boolean injected = false;

    public Hilt_ChangeWineryActivity() {
        addOnContextAvailableListener(new WineryContextCallback(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((WineryChangeListener) generatedComponent()).onWineryChosen((ChangeWineryActivity) this);
        }
    }
}
