// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): the SDK's remote config values. No config server is reachable here, so every value is its
// default.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public <T> T getRemoteConfigValueOrDefault(String key, T defaultValue) {
        return defaultValue;
    }
}
