// Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm, not served): the
// service the GCM network manager binds to run a scheduled task.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    /** Runs one task on a background thread; answers one of the RESULT_ codes. */
    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(Intent intent) {
        // Without the network manager nothing binds to run tasks.
        return null;
    }
}
