// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): the state of the app's process when a metric was taken.
package com.google.firebase.perf.v1;

public enum ApplicationProcessState {
    APPLICATION_PROCESS_STATE_UNKNOWN,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}
