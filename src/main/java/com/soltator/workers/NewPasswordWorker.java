/*
 * Requests a login link for an email address passed in as work input. A successful response ends
 * in Success. An error status is handed to AppUtils.parseErrorFromResponse and ends in Failure,
 * which WorkManager does not rerun. An IOException asks for a retry.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.io.IOException;

import retrofit2.Response;
import androidx.work.ExistingWorkPolicy;
import app.helpers.AppUtils;

public class NewPasswordWorker extends ConnectedWorker {
    public NewPasswordWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static void enqueuePasswordReset(String email) {
        Data input = new Data.Builder()
                .putString("email", email)
                .build();

        // A fixed unique name with REPLACE means a newer request replaces one still pending, even
        // for a different address.
        enqueueWork("NewPasswordWorker", input, NewPasswordWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @Override
    public final ListenableWorker.Result performWork() {
        String email = getInputData().getString("email");

        try {
            Response<Void> response = api.requestLoginLink(email).execute();

            if (response.isSuccessful()) {
                return new ListenableWorker.Result.Success();
            } else {
                AppUtils.parseErrorFromResponse(response);
                // Failure is final for this work request, so an error status returned by the
                // server is never retried.
                return new ListenableWorker.Result.Failure();
            }
        } catch (IOException ex) {
            Log.e("NewPasswordWorker", "IOException", ex);
            return new ListenableWorker.Result.Retry();
        }
    }
}
