/*
 * Final callback for the review status update sent by ReviewUploadCallback. A non-2xx response is
 * logged with its HTTP code and, like a transport failure, shown to the user as an error toast. A
 * successful response needs no action.
 */
package com.soltator.workers;

import android.util.Log;

import com.twitter.sdk.android.core.models.o_2;
import com.soltator.CoreApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public final class TweetPostCallback implements Callback<o_2> {

    @Override
    public final void onResponse(final Call<o_2> call, final Response<o_2> response) {
        // nothing to do once the tweet is posted
        if (!response.isSuccessful()) {
            // Only the status code is logged, because an unsuccessful response carries no
            // exception.
            Log.e("PostReviewOnTwitterWorker", "error: " + response.code());
            CoreApplication.showToast(R.string.error_posting_story);
        }
    }

    @Override
    public final void onFailure(final Call<o_2> call, final Throwable e) {
        Log.e("PostReviewOnTwitterWorker", "error: ", e);
        CoreApplication.showToast(R.string.error_posting_story);
    }
}
