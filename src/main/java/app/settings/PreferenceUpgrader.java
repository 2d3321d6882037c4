/*
 * Runs a one-time migration of the wine_list preferences, guarded by the upgrade_done flag. It
 * drops cached next-update and request keys, and for a positive stored userId it copies per-user
 * values into global keys. All edits go out in one apply.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUpgrader {

    public static void upgrade(Context context) {
        SharedPreferences wineListPrefs = context.getSharedPreferences("wine_list", Context.MODE_PRIVATE);

        if (!wineListPrefs.getBoolean("upgrade_done", false)) {
            SharedPreferences.Editor editor = wineListPrefs.edit();

            editor.remove("wineexperience_next_update");
            editor.remove("foods_next_update");
            editor.remove("volumes_next_update");
            editor.remove("currencies_next_update");
            editor.remove("countries_next_update");
            editor.remove("userstyles_next_update");
            editor.remove("GET_REGIONS_REQUEST");
            editor.remove("GET_GRAPES_REQUEST");
            editor.remove("GET_WINE_STYLES_REQUEST");

            long userId = wineListPrefs.getLong("userId", 0);
            if (userId > 0) {
                editor.putBoolean("save_photo", wineListPrefs.getBoolean("save_photo" + userId, false));
                // The old value is an int under a key suffixed with the user id; only 1 maps to
                // true. A missing key defaults to 1, so true.
                editor.putBoolean("prefs_fb_autofollow_friends", wineListPrefs.getInt("prefs_fb_autofollow_friends" + userId, 1) == 1);
            }

            editor.putBoolean("upgrade_done", true);
            editor.apply();
        }
    }

}
