// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): sends events to the log source through the data transport. The stand-in sends nothing;
// each event is logged.
package com.google.firebase.perf.transport;

import android.util.Log;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;

final class FlgTransport {
    private final Provider<TransportFactory> flgTransportFactoryProvider;
    private final String logSourceName;

    FlgTransport(Provider<TransportFactory> flgTransportFactoryProvider, String logSourceName) {
        this.flgTransportFactoryProvider = flgTransportFactoryProvider;
        this.logSourceName = logSourceName;
    }

    void log(Object perfMetric) {
        Log.d("FirebasePerformance", "Event to " + logSourceName + ": " + perfMetric);
    }
}
