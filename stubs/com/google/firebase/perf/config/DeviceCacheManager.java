// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): config values cached on the device, in shared preferences.
package com.google.firebase.perf.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.perf.util.Optional;

public class DeviceCacheManager {
    private static DeviceCacheManager instance;
    private final SharedPreferences sharedPref;

    private DeviceCacheManager(Context context) {
        sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceCacheManager getInstance(Context context) {
        if (instance == null) instance = new DeviceCacheManager(context.getApplicationContext());
        return instance;
    }

    public Optional<String> getString(String key) {
        String value = sharedPref.getString(key, null);
        return value == null ? Optional.<String>absent() : Optional.of(value);
    }

    public boolean setValue(String key, String value) {
        if (value == null) {
            sharedPref.edit().remove(key).apply();
        } else {
            sharedPref.edit().putString(key, value).apply();
        }
        return true;
    }
}
