// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): tracks whether the app is in the foreground and tells the registered clients.
package com.google.firebase.perf.application;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class AppStateMonitor {
    private static final AppStateMonitor instance = new AppStateMonitor();
    private final Set<WeakReference<Object>> clients = new HashSet<>();

    public static AppStateMonitor getInstance() {
        return instance;
    }

    /** The client is held weakly, so registering does not keep it reachable. */
    public void registerForAppState(WeakReference<?> client) {
        synchronized (clients) {
            clients.add((WeakReference<Object>) client);
        }
    }
}
