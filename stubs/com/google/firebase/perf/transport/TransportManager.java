// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): sends performance metrics. The stand-in sends nothing; each metric is logged.
package com.google.firebase.perf.transport;

import android.util.Log;

public class TransportManager {
    /** Logs a metric with the application state it was taken in. */
    public void l(Object metric, Object applicationProcessState) {
        Log.d("FirebasePerformance", "Metric (" + applicationProcessState + "): " + metric);
    }
}
