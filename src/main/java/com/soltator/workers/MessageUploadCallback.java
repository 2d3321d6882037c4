/*
 * Second step of the free-text posting path in PostReviewOnTwitterWorker. The worker queues an
 * image upload with this callback. When the upload returns successfully, the stored message is
 * sent as a status update together with the upload body's b field. The status call is then handed
 * to MessageTweetCallback.
 */
package com.soltator.workers;

import android.util.Log;

import com.twitter.sdk.android.core.models.j_2;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.services.StatusesService;
import com.soltator.CoreApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public final class MessageUploadCallback implements Callback<j_2> {
    public final String message;

    public MessageUploadCallback(String message) {
        this.message = message;
    }

    @Override
    public final void onResponse(final Call<j_2> call, final Response<j_2> response) {
        // An unsuccessful upload response falls through without a toast. Only transport failures
        // reach onFailure and inform the user.
        if (response.isSuccessful()) {
            final j_2 media = response.body();
            final StatusesService statusesService = TwitterCore.getInstance().getApiClient().getStatusesService();
            final String status = this.message;
            final Boolean value = Boolean.FALSE;
            // The nulls and the three Boolean.FALSE flags are fixed for every post. Only the
            // message and the upload body's b field vary.
            statusesService.update(status, null, value, null, null, null, value, value, media.b).enqueue(new MessageTweetCallback());
        }
    }

    @Override
    public final void onFailure(final Call<j_2> call, final Throwable e) {
        Log.e("PostReviewOnTwitterWorker", "error: ", e);
        CoreApplication.showToast(R.string.error_posting_story);
    }
}
