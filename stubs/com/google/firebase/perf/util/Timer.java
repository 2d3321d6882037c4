// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): a monotonic timer.
package com.google.firebase.perf.util;

import android.os.SystemClock;

public class Timer {
    private final long startNanos = SystemClock.elapsedRealtimeNanos();

    /** Microseconds since the timer was made. */
    public long b() {
        return (SystemClock.elapsedRealtimeNanos() - startNanos) / 1000L;
    }
}
