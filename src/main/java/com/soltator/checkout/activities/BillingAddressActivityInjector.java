/*
 * Declares one method that takes a BillingAddressActivity for injection.
 */
package com.soltator.checkout.activities;

public interface BillingAddressActivityInjector {
    void inject(BillingAddressActivity obj);
}
