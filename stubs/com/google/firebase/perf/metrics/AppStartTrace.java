// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): the app-start trace.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;

public class AppStartTrace {
    /** Where the trace's metrics go. */
    public final TransportManager c = new TransportManager();
}
