/*
 * Base activity that registers a context listener when constructed. Its inject method passes the
 * activity to the generated component's onActivityReady, and the injected flag makes every later
 * call do nothing.
 */
package com.soltator.checkout.activities;

public abstract class Hilt_PlusIntermediateActivity extends OrderSummaryBaseActivity {

    public Hilt_PlusIntermediateActivity() {
        addOnContextAvailableListener(new PlusIntermediateContextListener(this));
    }

    public boolean injected = false;


    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((PlusIntermediateListener) generatedComponent()).onActivityReady((PlusIntermediateActivity) this);
        }
    }
}
