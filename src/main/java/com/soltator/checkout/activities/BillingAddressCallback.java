/*
 * Declares a single no-argument notification, onBillingAddressSaved, for listeners.
 */
package com.soltator.checkout.activities;

public interface BillingAddressCallback {
    void onBillingAddressSaved();
}
