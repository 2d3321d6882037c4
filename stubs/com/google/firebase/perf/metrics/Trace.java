// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): a timed trace with metrics and attributes, logged when it stops.
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.firebase.perf.util.Timer;

public class Trace {
    private final String name;
    private final Map<String, Long> metrics = new LinkedHashMap<>();
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private Timer timer;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        timer = new Timer();
    }

    public synchronized void stop() {
        if (timer == null) {
            return;
        }
        // Only logs to Logcat; the real SDK sends the stopped trace to Firebase instead.
        Log.d("FirebasePerformance", "Trace " + name + ": " + timer.b() + " us, metrics " + metrics + ", attributes " + attributes);
        timer = null;
    }

    public synchronized void incrementMetric(String metricName, long by) {
        Long current = metrics.get(metricName);
        metrics.put(metricName, (current == null ? 0L : current) + by);
    }

    public synchronized void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
