/*
 * Sets changed when a signed-in user, one with an id above 0, edits one of the listed profile
 * keys. A country change also removes the stored state, and the static updating flag makes the
 * listener ignore callbacks while that removal is applied.
 */
package app.settings;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.Collections;

public final class ProfilePrivacyPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public boolean changed;
    public static boolean updating;
    /**
     * Eleven keys that count as profile edits; contains does a linear scan over them.
     */
    public static final ArrayList<String> profileKeys = new ArrayList<>();

    static {
        Collections.addAll(profileKeys, "localeCode", "pref_key_logo", "pref_key_alias", "pref_key_first_name", "pref_key_last_name", "pref_key_bio", "pref_key_website", "pref_key_country",
                "pref_key_state", "prefs_fb_autofollow_friends", "pref_key_activity_visibility");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (updating) {
            return;
        }
        if (CoreApplication.getCurrentUserId() > 0L && profileKeys.contains(key)) {
            changed = true;
            if ("pref_key_country".equals(key)) {
                updating = true;
                CoreApplication.instance.getWineListPreferences().edit().remove("pref_key_state").apply();
                updating = false;
            }
        }
    }

}
