// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): an event logged before the transport was ready, kept until it is.
package com.google.firebase.perf.transport;

final class PendingPerfEvent {
    final Object perfMetricBuilder;
    final Object appState;

    PendingPerfEvent(Object perfMetricBuilder, Object appState) {
        this.perfMetricBuilder = perfMetricBuilder;
        this.appState = appState;
    }
}
