/*
 * Forwards the context-available callback to injectDependencies, which injects only on its first
 * call.
 */
package app.settings;

import android.content.Context;

public final class SettingsContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final SettingsBaseActivity settingsActivity;

    public SettingsContextListener(SettingsBaseActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.settingsActivity.injectDependencies();
    }
}
