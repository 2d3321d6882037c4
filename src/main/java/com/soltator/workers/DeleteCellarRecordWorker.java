/*
 * Deletes a cellar record on the server by its server id, then announces the change on EventBus
 * with a CellarCountChangedEvent for the vintage id and a CellarRecordDeletedEvent. Both events
 * are posted whatever HTTP status the call returns; only an IOException leads to Retry.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.retrofit.ApiClient;

import events.CellarRecordDeletedEvent;

import cellar.CellarCountChangedEvent;

import java.io.IOException;

public class DeleteCellarRecordWorker extends ConnectedWorker {

    public DeleteCellarRecordWorker(final Context context, final WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final ListenableWorker.Result performWork() {
        final long vintageId = getInputData().getLong("vintage id", -1L);
        final long serverId = getInputData().getLong("server id", -1L);
        // Both ids are required; a -1 default in either ends the work as Failure.
        if (vintageId == -1L || serverId == -1L) {
            return new ListenableWorker.Result.Failure();
        }
        try {
            ApiClient.getService().deleteCellarRecord(serverId).execute();
            // Posting happens only after execute returns, so listeners never see the change before
            // the request completes.
            org.greenrobot.eventbus.EventBus.getDefault().post(new CellarCountChangedEvent(vintageId, 0L));
            ConnectedWorker.postEvent(new CellarRecordDeletedEvent());
            return new ListenableWorker.Result.Success();
        }
        catch (IOException ex) {
            return new ListenableWorker.Result.Retry();
        }
    }
}
