/*
 * Runnable that calls the fragment's S with one preference key, chosen by screen name. On
 * social_networks it passes the autofollow key, only when autofollow is off. notifications, legal
 * and notifications_settings each pass a fixed key, and any other screen does nothing.
 */
package app.settings;

public final class PreferenceFragmentTask implements Runnable {

    public final SettingsFragment fragment;
    public final String screenKey;
    public final boolean autofollowEnabled;

    public PreferenceFragmentTask(SettingsFragment fragment, String screenKey, boolean autofollowEnabled) {
        this.fragment = fragment;
        this.screenKey = screenKey;
        this.autofollowEnabled = autofollowEnabled;
    }

    @Override
    public void run() {
        if ("social_networks".equals(screenKey)) {
            if (!autofollowEnabled) {
                fragment.S("prefs_fb_autofollow_friends");
            }
        } else if ("notifications".equals(screenKey)) {
            fragment.S("pref_key_rating_reminder_screen");
        } else if ("legal".equals(screenKey)) {
            fragment.S("pref_legal_content_policy");
        } else if ("notifications_settings".equals(screenKey)) {
            fragment.S("pref_key_notifications");
        }
    }

}
