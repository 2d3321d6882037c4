// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): the SDK's configuration flags.
package com.google.firebase.perf.config;

import java.util.HashMap;
import java.util.Map;

final class ConfigurationConstants {
    /** The log source events are sent to; remote values pick a name from logSourceMap. */
    static final class LogSourceName extends ConfigurationFlag<String> {
        static LogSourceName instance;
        static final Map<Long, String> logSourceMap = new HashMap<>();

        static {
            logSourceMap.put(461L, "FIREPERF_AUTOPUSH");
            logSourceMap.put(462L, "FIREPERF");
            logSourceMap.put(675L, "FIREPERF_INTERNAL_LOW");
            logSourceMap.put(676L, "FIREPERF_INTERNAL_HIGH");
        }

        @Override
        String getDeviceCacheFlag() {
            return "com.google.firebase.perf.LogSourceName";
        }
    }
}
