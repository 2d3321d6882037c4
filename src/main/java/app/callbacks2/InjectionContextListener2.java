/*
 * Forwards the context-available event to the shipping-destination activity's inject(), whose
 * injected flag limits the work to a single run.
 */
package app.callbacks2;

import android.content.Context;

public final class InjectionContextListener2 implements androidx.activity.contextaware.OnContextAvailableListener {
    public final SelectShippingInjectingActivity owner;

    public InjectionContextListener2(SelectShippingInjectingActivity selectshippinginjectingactivity) {
        this.owner = selectshippinginjectingactivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.inject();
    }
}
