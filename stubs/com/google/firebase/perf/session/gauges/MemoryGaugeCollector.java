// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): collects readings of the app's Java heap use.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MemoryGaugeCollector {
    public final ConcurrentLinkedQueue<AndroidMemoryReading> memoryMetricReadings = new ConcurrentLinkedQueue<>();

    /** Reads the heap in use now, stamped with the timer's time. */
    AndroidMemoryReading syncCollectMemoryMetric(Timer referenceTime) {
        if (referenceTime == null) return null;
        Runtime runtime = Runtime.getRuntime();
        int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
        return new AndroidMemoryReading(referenceTime.b(), usedKb);
    }
}
