/*
 * Base activity that adds a context-available listener in its constructor. Its inject method hands
 * the activity to the generated component's injector, and the injected flag limits this to a
 * single time.
 */
package com.soltator.checkout.activities;

public abstract class Hilt_PremiumSignUpActivity extends PremiumSignUpActivityImpl {

    public Hilt_PremiumSignUpActivity() {
        addOnContextAvailableListener(new PremiumSignUpContextListener(this));
    }

    public boolean injected = false;


    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((PremiumSignUpActivityInjector) generatedComponent()).inject((PremiumSignUpActivity) this);
        }
    }
}
