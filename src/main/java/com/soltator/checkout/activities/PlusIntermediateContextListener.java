/*
 * Lets the plus intermediate activity inject its dependencies once a context is available, by
 * calling that activity's inject method.
 */
package com.soltator.checkout.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PlusIntermediateContextListener implements OnContextAvailableListener {
    public final Hilt_PlusIntermediateActivity activity;

    public PlusIntermediateContextListener(Hilt_PlusIntermediateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
