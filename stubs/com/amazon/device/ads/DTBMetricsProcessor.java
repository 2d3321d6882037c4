// Stand-in for the Amazon Publisher Services SDK (com.amazon.android:dtb-android-sdk, not served): collects SDK metrics. The stand-in reports to no server; submitted
// metrics are logged.
package com.amazon.device.ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DTBMetricsProcessor {
    private final List<Object> pending = new ArrayList<>();

    /** Submits the collected metrics. */
    public static void a(DTBMetricsProcessor processor) {
        synchronized (processor.pending) {
            if (!processor.pending.isEmpty()) {
                Log.d("DTBMetricsProcessor", "Metrics: " + processor.pending);
                processor.pending.clear();
            }
        }
    }

    /** Adds metrics. */
    public static void b(DTBMetricsProcessor processor, List<?> metrics) {
        synchronized (processor.pending) {
            processor.pending.addAll(metrics);
        }
    }
}
