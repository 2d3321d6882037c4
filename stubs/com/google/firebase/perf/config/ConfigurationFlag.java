// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): a configuration flag with the key it is cached under.
package com.google.firebase.perf.config;

abstract class ConfigurationFlag<T> {
    abstract String getDeviceCacheFlag();
}
