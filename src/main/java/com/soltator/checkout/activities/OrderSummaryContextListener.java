package com.soltator.checkout.activities;

import android.content.Context;

import contextaware.ContextAvailableListener;

/**
 * Injects the order summary activity as soon as its context is available.
 */
public final class OrderSummaryContextListener implements ContextAvailableListener {
    public final HiltOrderSummaryActivity owner;

    public OrderSummaryContextListener(HiltOrderSummaryActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.injectActivity();
    }
}
