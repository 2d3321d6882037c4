/*
 * Lets the premium sign-up activity inject its dependencies once a context is available, by
 * calling that activity's inject method.
 */
package com.soltator.checkout.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PremiumSignUpContextListener implements OnContextAvailableListener {
    public final Hilt_PremiumSignUpActivity activity;

    public PremiumSignUpContextListener(Hilt_PremiumSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
