/*
 * Declares one method that takes an OrderSummaryActivity for injection.
 */
package com.soltator.checkout.activities;

public interface OrderSummaryActivityInjector {
    void inject(OrderSummaryActivity obj);
}
