/*
 * Base settings activity whose context-available listener triggers dependency injection once. The
 * flag is set before inject so repeat callbacks do nothing.
 */
package app.settings;

import com.soltator.activities.BaseActivity;
import com.soltator.settings.SettingsActivity;

public abstract class SettingsBaseActivity extends BaseActivity {

    public boolean injected = false;

    public SettingsBaseActivity() {
        super();
        addOnContextAvailableListener(new SettingsContextListener(this));
    }

    @Override
    public final void injectDependencies() {
        if (!this.injected) {
            this.injected = true;
            ((SettingsInjectable) this.generatedComponent()).inject((SettingsActivity) this);
        }
    }

}
