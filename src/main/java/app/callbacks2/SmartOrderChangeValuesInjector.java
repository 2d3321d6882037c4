/*
 * Contract for binding dependencies into a given SmartOrderChangeValuesActivity instance.
 */
package app.callbacks2;

import com.soltator.activities.SmartOrderChangeValuesActivity;

public interface SmartOrderChangeValuesInjector {
    void inject(SmartOrderChangeValuesActivity smartOrderChangeValuesActivity);
}
