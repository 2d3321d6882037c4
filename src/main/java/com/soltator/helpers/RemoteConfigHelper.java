/*
 * Reads configuration values by key, letting locally saved tweak overrides win over Firebase
 * Remote Config, and starts remote fetches that RemoteConfigFetchListener completes. String and
 * integer reads both go through getStringValue. Long reads take their own path, which also deletes
 * an override that does not parse. A lazily built shared instance is assembled from Hilt entry
 * points, and logEvent forwards analytics events with their names rewritten to underscore form.
 */
package com.soltator.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.soltator.CoreApplication;
import app.api.AnalyticsTracker;
import app.api.PreferencesProvider;
import app.api.TrackerProvider;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import tweaks.OverrideTweaksProvider;

import java.util.Map;

import org.json.JSONException;

public final class RemoteConfigHelper {
    public static RemoteConfigHelper instance;
    public FirebaseAnalytics analytics;
    public Action action;
    public AnalyticsTracker configSource;
    public OverriddenTweaksUseCase tweaks;
    public SharedPreferences preferences;

    public RemoteConfigHelper() {}

    @Deprecated
    public static synchronized RemoteConfigHelper getInstance() {
        // Synchronized lazy creation: the first call pulls the tracker, tweaks use case and
        // preferences from the application's Hilt entry points, and later calls return that same
        // object.
        if (instance == null) {
            AnalyticsTracker createTracker = dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.getInstance(), TrackerProvider.class).tracker();
            OverriddenTweaksUseCase createTweaksUseCase = dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.getInstance(), OverrideTweaksProvider.class).tweaksUseCase();
            SharedPreferences sharedPreferences = dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.getInstance(), PreferencesProvider.class).sharedPreferences();
            instance = new RemoteConfigHelper(createTracker, createTweaksUseCase, sharedPreferences);
        }
        return instance;
    }

    public static String getRemoteString(String str) {
        // Activated values first, then defaults; a key in neither reads as "".
        return FirebaseRemoteConfig.getInstance().getString(str);
    }

    public RemoteConfigHelper(AnalyticsTracker analyticsTracker, OverriddenTweaksUseCase overriddenTweaksUseCase, SharedPreferences sharedPreferences) {
        this.configSource = analyticsTracker;
        this.tweaks = overriddenTweaksUseCase;
        this.preferences = sharedPreferences;
    }

    public final synchronized void fetchRemoteConfig(Context context) {
        Trace startTrace = com.google.firebase.perf.FirebasePerformance.startTrace("fetch_firebase_remote_config");
        // 3600 is the minimum cache age in seconds, so values fetched within the last hour are
        // served from cache rather than the network.
        Task fetch = FirebaseRemoteConfig.getInstance().fetch(3600L);
        if (fetch != null) {
            fetch.addOnCompleteListener(new RemoteConfigFetchListener(this, startTrace, context));
        }
    }

    public final long getLong(ConfigKey configKey) {
        return getLongValue(configKey.toString());
    }

    public final long getLongValue(String key) {

        String overriddenString = this.tweaks.getOverride(key);

        // Example: an override of "250" returns 250. An override of "abc" is removed from the
        // saved overrides and the remote value is read instead, so the bad entry is not hit again.
        if (overriddenString != null) {
            try {
                return Long.parseLong(overriddenString);
            } catch (NumberFormatException e) {
                // Drop an override that is not a valid number
                Map<String, String> overrides = this.tweaks.getOverrides();
                overrides.remove(key);
                this.tweaks.saveOverrides(overrides);
            }
        }

        // Activated values first, then defaults; a missing or non-numeric key reads as 0.
        long longValue = FirebaseRemoteConfig.getInstance().getLong(key);

        return longValue;
    }

    /** The value as a whole number, or defaultValue when it is missing or not a number. */
    public final Integer getInteger(Integer defaultValue, String key) {
        String value = getStringValue(key);
        try {
            // The value is trimmed before parsing, so " 42 " gives 42. An unset remote key reads
            // as an empty string, which fails to parse and also yields defaultValue.
            return value == null ? defaultValue : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public final String getString(ConfigKey configKey) {
        return getStringValue(configKey.toString());
    }

    public final String getStringValue(String str) {
        // A null tweaks field, as the no-argument constructor leaves it, skips the override lookup
        // here.
        String override = tweaks!= null ? this.tweaks.getOverride(str) : null;
        if (override != null) {
            return override;
        }
        return getRemoteString(str);
    }

    public final void logEvent(String str, Bundle bundle) {
        // Does nothing while analytics is null. Example: the event "Wine - Scan done" is logged as
        // "Wine__Scan_done". Parameter keys get the same rewrite, and their values are read with
        // getString, so non-string values come through as null.
        if (analytics != null) {
            Bundle bundle2 = new Bundle();
            for (String str2 : bundle.keySet()) {
                bundle2.putString(str2.replace(" - ", "__").replace(' ', '_'), bundle.getString(str2));
            }
            analytics.logEvent(str.replace(" - ", "__").replace(' ', '_'), bundle2);
        }
    }
}
