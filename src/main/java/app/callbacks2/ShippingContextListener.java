/*
 * Calls inject() on its owning activity as soon as a context becomes available, so injection is
 * tied to the context-ready step.
 */
package app.callbacks2;

import android.content.Context;

public final class ShippingContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableFragmentActivity2 owner;

    public ShippingContextListener(InjectableFragmentActivity2 injectablefragmentactivity2) {
        this.owner = injectablefragmentactivity2;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.inject();
    }
}
