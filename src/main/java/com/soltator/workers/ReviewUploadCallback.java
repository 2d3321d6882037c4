/*
 * Second step of the review posting path in PostReviewOnTwitterWorker. When the image upload
 * succeeds, the composed review text is sent as a status update with the upload body's b field
 * attached. That call is handed to TweetPostCallback, which reports rejected statuses as well as
 * transport failures.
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

public final class ReviewUploadCallback implements Callback<j_2> {
    public final String message;

    public ReviewUploadCallback(String message) {
        this.message = message;
    }

    @Override
    public final void onResponse(final Call<j_2> call, final Response<j_2> response) {
        // An unsuccessful upload response is dropped without a toast. Only transport failures in
        // onFailure inform the user.
        if (response.isSuccessful()) {
            final j_2 media = response.body();
            final StatusesService statusesService = TwitterCore.getInstance().getApiClient().getStatusesService();
            final String status = this.message;
            final Boolean value = Boolean.FALSE;
            // Apart from the message and the b field, the arguments match those sent by
            // MessageUploadCallback.
            statusesService.update(status, null, value, null, null, null, value, value, media.b).enqueue(new TweetPostCallback());
        }
    }

    @Override
    public final void onFailure(final Call<j_2> call, final Throwable e) {
        Log.e("PostReviewOnTwitterWorker", "error: ", e);
        CoreApplication.showToast(R.string.error_posting_story);
    }
}
