/*
 * Declares one method that takes a PremiumSignUpActivity for injection.
 */
package com.soltator.checkout.activities;

public interface PremiumSignUpActivityInjector {
    void inject(PremiumSignUpActivity obj);
}
