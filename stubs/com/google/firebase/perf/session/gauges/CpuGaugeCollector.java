// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): collects readings of the app's CPU time.
package com.google.firebase.perf.session.gauges;

import android.os.Process;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

import java.util.concurrent.ConcurrentLinkedQueue;

public class CpuGaugeCollector {
    static final String logger = "FirebasePerformance";
    public final ConcurrentLinkedQueue<CpuMetricReading> cpuMetricReadings = new ConcurrentLinkedQueue<>();

    /** Reads the CPU time this process has used so far, stamped with the timer's time. */
    CpuMetricReading syncCollectCpuMetric(Timer referenceTime) {
        if (referenceTime == null) return null;
        return new CpuMetricReading(referenceTime.b(), Process.getElapsedCpuTime() * 1000L);
    }
}
