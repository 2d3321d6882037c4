/*
 * Sends a takeover Banner to the backend from a background worker. The banner arrives as bytes
 * under "banner" in the input data and is rebuilt by deserialize. A null result fails the work
 * permanently. A non-successful response or an IOException asks WorkManager to retry.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.soltator.jsonModels.Banner;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

/**
 * Worker to post takeover banner.
 */
public class PostTakeoverWorker extends ConnectedWorker {

    public PostTakeoverWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final androidx.work.ListenableWorker.Result performWork() {
        byte[] serializedBanner = getInputData().getByteArray("banner");
        Banner banner = (Banner) deserialize(serializedBanner);
        if (banner == null) {
            return androidx.work.ListenableWorker.Result.failure();
        }

        try {
            ApiClient.getInstance();
            // execute() runs synchronously on the worker thread, so the response is known before a
            // Result is returned.
            if (!ApiClient.getService().postBanner(banner).execute().isSuccessful()) {
                Log.e("PostTakeoverWorker", "Banner post was not successful");
                return androidx.work.ListenableWorker.Result.retry();
            }
        } catch (IOException e) {
            Log.e("PostTakeoverWorker", "IOException", e);
            return androidx.work.ListenableWorker.Result.retry();
        }
        return androidx.work.ListenableWorker.Result.success();
    }
}
