// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served): records user actions. With no indexing service here, the running actions are
// only kept on this device.
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private final Set<Action> running = ConcurrentHashMap.newKeySet();

    public static FirebaseUserActions getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> start(Action action) {
        running.add(action);
        return Tasks.forResult(null);
    }

    public Task<Void> end(Action action) {
        if (!running.remove(action)) {
            return Tasks.forException(new IllegalStateException("Action was not started: " + action.name));
        }
        return Tasks.forResult(null);
    }
}
