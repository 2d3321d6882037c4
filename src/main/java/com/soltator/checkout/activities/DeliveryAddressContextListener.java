/*
 * Registered by the delivery address activity's constructor. Once a context is ready it asks that
 * activity to inject itself, and the activity's own flag keeps this to a single injection.
 */
package com.soltator.checkout.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class DeliveryAddressContextListener implements OnContextAvailableListener {
    public final HiltDeliveryAddressActivity owner;

    public DeliveryAddressContextListener(HiltDeliveryAddressActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.injectActivity();
    }
}
