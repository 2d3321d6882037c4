/*
 * Base for MainActivity. At construction it registers a MainActivityContextListener whose callback
 * calls inject(), and a flag limits the generated component's injection to one run.
 */
package app.callbacks2;

import com.soltator.activities.HomeActivity2;
import com.soltator.activities.MainActivity;

public abstract class MainActivityBase extends HomeActivity2 {
    public boolean injected = false;

    public MainActivityBase() {
        addOnContextAvailableListener(new MainActivityContextListener(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((MainActivityInjector) generatedComponent()).inject((MainActivity) this);
        }
    }
}
