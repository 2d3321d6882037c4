/*
 * Lets the injectable wine club activity inject its dependencies once a context is available, by
 * calling that activity's inject method.
 */
package com.soltator.checkout.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class WineClubIntermediateContextListener implements OnContextAvailableListener {
    public final InjectableWineClubActivity activity;

    public WineClubIntermediateContextListener(InjectableWineClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
