// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): resolves config values from remote config and the device cache.
package com.google.firebase.perf.config;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.util.Optional;

public class ConfigResolver {
    private static ConfigResolver instance;
    final RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
    final DeviceCacheManager deviceCacheManager =
            DeviceCacheManager.getInstance(FirebaseApp.getInstance().getApplicationContext());

    public static synchronized ConfigResolver getInstance() {
        if (instance == null) instance = new ConfigResolver();
        return instance;
    }

    Optional<String> getDeviceCacheString(ConfigurationFlag<String> flag) {
        return deviceCacheManager.getString(flag.getDeviceCacheFlag());
    }
}
