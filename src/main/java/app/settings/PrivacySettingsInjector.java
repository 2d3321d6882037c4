/*
 * Context listener that injects the privacy settings activity once. The flag is set before inject
 * runs, so later context callbacks skip injection. The generated component must implement
 * PrivacySettingsComponent or the cast throws.
 */
package app.settings;

import android.content.Context;

import com.soltator.settings.Hilt_PrivacySettingsActivity;
import com.soltator.settings.PrivacySettingsActivity;

public final class PrivacySettingsInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_PrivacySettingsActivity activity;

    public PrivacySettingsInjector(Hilt_PrivacySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            PrivacySettingsComponent component = (PrivacySettingsComponent) activity.generatedComponent();
            PrivacySettingsActivity privacySettingsActivity = (PrivacySettingsActivity) activity;
            component.inject();
        }
    }
}
