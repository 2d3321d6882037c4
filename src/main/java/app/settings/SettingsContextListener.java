package app.settings;

import android.content.Context;

/**
 * Runs injection once the activity's context exists. The activity's own flag makes repeat calls
 * harmless.
 */
public final class SettingsContextListener implements e.b_2 {

    public final SettingsBaseActivity settingsActivity;

    public SettingsContextListener(SettingsBaseActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void a(Context context) {
        this.settingsActivity.injectDependencies();
    }
}
