/*
 * Writes the outcome of a SyncTask's load into the task's volatile fields. A success sets result
 * and clears error. An error status sets error with the HTTP code but keeps any earlier result,
 * and a transport failure sets only error.
 */
package com.soltator.helpers;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Stores the answer of a SyncTask's load on the task. */
public class SyncCallback implements Callback<Object> {
    private final SyncTask task;

    public SyncCallback(SyncTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            task.result = response.body();
            task.error = null;
        } else {
            task.error = new IllegalStateException("sync failed: HTTP " + response.code());
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        Log.w("SyncCallback", "sync failed", t);
        task.error = t;
    }
}
