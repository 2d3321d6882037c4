// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): one reading of the app's CPU time.
package com.google.firebase.perf.v1;

public final class CpuMetricReading {
    public final long clientTimeUs;
    public final long userTimeUs;

    public CpuMetricReading(long clientTimeUs, long userTimeUs) {
        this.clientTimeUs = clientTimeUs;
        this.userTimeUs = userTimeUs;
    }
}
