package app.settings;

import com.soltator.settings.SettingsBaseFragment;

/**
 * Implemented by the fragment component: fills the given SettingsBaseFragment's injected members.
 */
public interface SettingsFragment_GeneratedInjector {
    void injectSettingsFragment(SettingsBaseFragment fragment);
}
