package app.settings;

import com.soltator.settings.SettingsActivity;

/**
 * Injection target that the settings base activity casts its generated component to.
 */
public interface SettingsInjectable {
    void inject(SettingsActivity activity);
}
