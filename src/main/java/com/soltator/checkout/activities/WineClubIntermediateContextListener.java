package com.soltator.checkout.activities;

import android.content.Context;

import contextaware.ContextAvailableListener;

public final class WineClubIntermediateContextListener implements ContextAvailableListener {
    public final InjectableWineClubActivity activity;

    public WineClubIntermediateContextListener(InjectableWineClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Injects the wine club activity once its context becomes available.
        activity.injectActivity();
    }
}
