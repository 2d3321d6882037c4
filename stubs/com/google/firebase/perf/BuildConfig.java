// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): build flags of the SDK.
package com.google.firebase.perf;

public final class BuildConfig {
    /** When set, events always go to the default log source. */
    public static final boolean ENFORCE_DEFAULT_LOG_SRC = false;
    public static final String FIREPERF_VERSION_NAME = "20.5.1";
}
