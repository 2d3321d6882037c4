/*
 * Callback interface that hands a settings base fragment to its listener.
 */
package app.settings;

import com.soltator.settings.SettingsBaseFragment;

public interface SettingsFragmentListener {
    void onFragmentReady(SettingsBaseFragment fragment);
}
