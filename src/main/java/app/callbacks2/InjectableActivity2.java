/*
 * Activity base class that registers a ContextAvailableInjector when it is constructed and
 * performs dependency injection through the component cast to SmartOrderChangeValuesInjector.
 */
package app.callbacks2;

import com.soltator.activities.SmartOrderChangeValuesActivity;

public abstract class InjectableActivity2 extends BaseInjectedActivity {
    public boolean injected = false;

    public InjectableActivity2() {
        addOnContextAvailableListener(new ContextAvailableInjector(this));
    }

    @Override
    public final void inject() {
        // The flag is set before injecting, so every call after the first returns at once; the
        // cast below only succeeds when this instance is a SmartOrderChangeValuesActivity.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((SmartOrderChangeValuesInjector) getComponent()).inject((SmartOrderChangeValuesActivity) this);
    }
}
