/*
 * Injects the order summary activity once. The constructor registers a listener that calls
 * injectActivity when a context is ready, and the injected flag makes later calls do nothing.
 */
package com.soltator.checkout.activities;

public abstract class HiltOrderSummaryActivity extends CheckoutActivity {
    public boolean injected = false;

    public HiltOrderSummaryActivity() {
        addOnContextAvailableListener(new OrderSummaryContextListener(this));
    }

    @Override
    public final void injectActivity() {
        if (!injected) {
            injected = true;
            ((OrderSummaryActivityInjector) generatedComponent()).inject((OrderSummaryActivity) this);
        }
    }
}
