/*
 * Registered by the order summary's Hilt base. When a context is ready it calls injectActivity,
 * which only does work on its first call.
 */
package com.soltator.checkout.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class OrderSummaryContextListener implements OnContextAvailableListener {
    public final HiltOrderSummaryActivity owner;

    public OrderSummaryContextListener(HiltOrderSummaryActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.injectActivity();
    }
}
