package app.tracing;

import android.util.Log;

import app.metrics.TraceMetric;

public final class MetricSink {
    private MetricSink() {
    }

    /** Reports a finished trace to the log. */
    public static void submit(TraceMetric metric) {
        Log.d("MetricSink", metric.name + ": " + metric.durationMicros + " us");
    }
}
