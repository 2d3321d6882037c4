/*
 * Runs injection for the shipping-destination activity once. The constructor registers a context
 * listener that calls inject(), which passes this activity to the generated component.
 */
package app.callbacks2;

import com.soltator.activities.SelectShippingDestinationActivity;

public abstract class SelectShippingInjectingActivity extends SelectShippingDestinationActivity2 {
    public boolean injected;

    public SelectShippingInjectingActivity() {
        this.injected = false;
        addOnContextAvailableListener(new InjectionContextListener2(this));
    }

    @Override
    public final void inject() {
        // The injected flag turns every call after the first into a no-op.
        if (!this.injected) {
            this.injected = true;
            ((ShippingDestinationCallback) generatedComponent()).setDestination((SelectShippingDestinationActivity) this);
        }
    }
}
