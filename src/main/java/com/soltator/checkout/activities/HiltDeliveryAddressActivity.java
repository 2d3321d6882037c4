/*
 * Injects the delivery address activity once. The constructor hooks a listener that calls
 * injectActivity when a context is available; the injected flag turns every later call into a
 * no-op.
 */
package com.soltator.checkout.activities;

public abstract class HiltDeliveryAddressActivity extends DeliveryAddressActivityImpl {
    public boolean injected = false;

    public HiltDeliveryAddressActivity() {
        addOnContextAvailableListener(new DeliveryAddressContextListener(this));
    }

    @Override
    public final void injectActivity() {
        if (!injected) {
            injected = true;
            // The generated component must implement FacebookFriendsCallback, and this object must
            // be a DeliveryAddressActivity, else a cast fails.
            final FacebookFriendsCallback callback = (FacebookFriendsCallback) generatedComponent();
            callback.injectDeliveryAddress((DeliveryAddressActivity) this);
        }
    }
}
