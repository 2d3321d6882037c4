// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): sends performance metrics. The stand-in sends nothing; each metric is logged.
package com.google.firebase.perf.transport;

import android.content.Context;
import android.util.Log;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.application.AppStateMonitor;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.v1.ApplicationInfo;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class TransportManager {
    static final TransportManager instance = new TransportManager();

    FirebaseApp firebaseApp;
    Context appContext;
    String packageName;
    ConfigResolver configResolver;
    RateLimiter rateLimiter;
    AppStateMonitor appStateMonitor;
    FlgTransport flgTransport;
    Provider<TransportFactory> flgTransportFactoryProvider;
    ApplicationInfo.Builder applicationInfoBuilder;
    final AtomicBoolean isTransportInitialized = new AtomicBoolean(false);
    final ConcurrentLinkedQueue<PendingPerfEvent> pendingEventsQueue = new ConcurrentLinkedQueue<>();
    final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static TransportManager getInstance() {
        return instance;
    }

    /** Logs a metric with the application state it was taken in. */
    public void l(Object metric, Object applicationProcessState) {
        Log.d("FirebasePerformance", "Metric (" + applicationProcessState + "): " + metric);
    }

    /** Sends one event once the transport is ready: here it goes to the log transport. */
    void syncLog(Object perfMetricBuilder, Object appState) {
        if (flgTransport != null) {
            flgTransport.log(perfMetricBuilder);
        } else {
            l(perfMetricBuilder, appState);
        }
    }
}
