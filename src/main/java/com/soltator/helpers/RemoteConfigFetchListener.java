/*
 * Completion handler for a remote config fetch. It ends the fetch's timing trace and, only on
 * success, activates the fetched values and starts a new thread running t.v_2 with the helper and
 * context.
 */
package com.soltator.helpers;

import android.content.Context;

import com.google.firebase.perf.metrics.Trace;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigFetchListener implements com.google.android.gms.tasks.OnCompleteListener {
    public final RemoteConfigHelper helper;
    public final Trace trace;
    public final Context context;

    public RemoteConfigFetchListener(RemoteConfigHelper remoteConfigHelper, Trace trace, Context context) {
        this.helper = remoteConfigHelper;
        this.trace = trace;
        this.context = context;
    }

    @Override
    public final void onComplete(Task task) {
        // Stopped before the result is checked, so failed fetches are timed too.
        this.trace.stop();
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().activate();
            Thread thread = new Thread(new t.v_2(15, this.helper, this.context));
            thread.start();
        }
    }
}
