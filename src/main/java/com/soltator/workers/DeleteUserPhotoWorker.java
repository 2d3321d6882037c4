/*
 * Background job that asks the backend to delete the current user's photo, retrying on network
 * errors.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.requestbodies.DeleteUserPhotoBody;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

public class DeleteUserPhotoWorker extends ConnectedWorker {

    public DeleteUserPhotoWorker(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result performWork() {
        try {
            // The HTTP status is not inspected, so any response, even an error code, ends in
            // Success. Only an IOException returns Retry.
            ApiClient.getService().deleteUserPhoto(CoreApplication.getCurrentUserId(), new DeleteUserPhotoBody()).execute();
        } catch (IOException e) {
            Log.e("DeleteUserPhotoWorker", "IOException", e);
            return new Result.Retry();
        }
        return new Result.Success();
    }
}
