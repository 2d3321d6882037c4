// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): there is no config server here, so a
// fetch brings nothing new, activation has nothing to apply, and values come from the activated and default sets (empty
// unless filled), read the way the SDK reads them: activated first, then defaults, else "" or 0.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.json.JSONObject;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final ConfigContainer activated = new ConfigContainer(new JSONObject());
    private final ConfigContainer defaults = new ConfigContainer(new JSONObject());

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Nothing can be fetched: the task succeeds with no new values. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Answers whether fetched values were applied; with nothing fetched, never. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        String value = lookup(key);
        if (value == null) {
            Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "String", key));
            return "";
        }
        return value;
    }

    public long getLong(String key) {
        String value = lookup(key);
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException ignored) {
                // Not a number: reported below like a missing key.
            }
        }
        Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "Long", key));
        return 0L;
    }

    private String lookup(String key) {
        synchronized (this) {
            if (activated.b.has(key)) {
                return activated.b.optString(key);
            }
            if (defaults.b.has(key)) {
                return defaults.b.optString(key);
            }
            return null;
        }
    }
}
