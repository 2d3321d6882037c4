// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): one reading of the app's Java heap use.
package com.google.firebase.perf.v1;

public final class AndroidMemoryReading {
    public final long clientTimeUs;
    public final int usedAppJavaHeapMemoryKb;

    public AndroidMemoryReading(long clientTimeUs, int usedAppJavaHeapMemoryKb) {
        this.clientTimeUs = clientTimeUs;
        this.usedAppJavaHeapMemoryKb = usedAppJavaHeapMemoryKb;
    }
}
