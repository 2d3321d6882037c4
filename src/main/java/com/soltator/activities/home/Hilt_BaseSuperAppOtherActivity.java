/*
 * Wires dependency injection into the super-app activity: the constructor registers a
 * context-available listener, and inject() casts the generated component to SuperAppOtherCallback
 * and hands it this activity, cast to BaseSuperAppOtherActivity.
 */
package com.soltator.activities.home;

import app.home2.SuperAppOtherCallback;
import app.home2.SuperAppOtherContextListener;

import com.soltator.activities.BaseShoppingCartIconFragmentActivity;

public abstract class Hilt_BaseSuperAppOtherActivity extends BaseShoppingCartIconFragmentActivity {

    public boolean injected = false;

    public Hilt_BaseSuperAppOtherActivity() {
        addOnContextAvailableListener(new SuperAppOtherContextListener(this));
    }

    @Override
    public void inject() {
        // The flag makes injection run at most once per instance.
        if (!injected) {
            injected = true;
            SuperAppOtherCallback component = (SuperAppOtherCallback) generatedComponent();
            BaseSuperAppOtherActivity uncheckedActivity = (BaseSuperAppOtherActivity) this;
            component.onSuperAppOtherReady(uncheckedActivity);
        }
    }
}
