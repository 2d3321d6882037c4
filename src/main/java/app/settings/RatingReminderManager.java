/*
 * Keeps one installed instance listening on both the default EventBus and a SharedPreferences
 * object. Each UserVintageIdHolder event adds its id to a stored string set and syncs that id. A
 * change of the reminder interval syncs with a null id. Each sync runs a TaskRunner on a newly
 * started thread.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.dispatch3.TaskRunner;
import app.events.UserVintageIdHolder;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public final class RatingReminderManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Replaced by install, which unregisters the previous instance first so events and preference
     * changes are not handled twice.
     */
    public static RatingReminderManager instance;
    public final Context context;
    public final SharedPreferences preferences;

    public RatingReminderManager(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public static void install(Context context, SharedPreferences preferences) {
        if (instance != null) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(instance);
            preferences.unregisterOnSharedPreferenceChangeListener(instance);
        }
        instance = new RatingReminderManager(context, preferences);
    }

    public void syncUserVintages(Long updatedVintageId) {
        new Thread(new TaskRunner(16, this, updatedVintageId)).start();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(UserVintageIdHolder listingIdHolder) {
        // Copied because the set returned by getStringSet must not be modified; a repeated id
        // collapses into one entry.
        Set<String> userVintageIds = new HashSet<>(preferences.getStringSet("PREF_KEY_SET_USER_VINTAGE_ID", new HashSet<String>()));
        userVintageIds.add(Long.toString(listingIdHolder.value));
        preferences.edit().putStringSet("PREF_KEY_SET_USER_VINTAGE_ID", new HashSet<>(userVintageIds)).apply();
        syncUserVintages(listingIdHolder.value);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pref_key_rating_reminder".equals(key)) {
            // With no stored value this falls back to the TWENTYFOUR_HOURS position, 5; a stored
            // int outside 0 to 5 makes values()[position] throw ArrayIndexOutOfBoundsException.
            int position = sharedPreferences.getInt(key, RatingReminderInterval.TWENTYFOUR_HOURS.ordinal());
            String interval = RatingReminderInterval.values()[position].toString();
            syncUserVintages(null);
        }
    }

}
