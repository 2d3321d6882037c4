/*
 * Implemented by the generated component; PreferenceProfileDetailBase calls it at most once per
 * activity.
 */
package app.clicks;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;

public interface PreferenceProfileInjector {
    void injectPreferenceProfile(PreferenceProfileDetailBaseActivity preferenceProfileDetailBaseActivity);
}
