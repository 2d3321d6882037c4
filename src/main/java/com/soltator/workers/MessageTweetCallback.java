/*
 * Final callback for the status update sent by MessageUploadCallback. Any HTTP response is
 * ignored, even an unsuccessful one. Only a transport failure reaches onFailure, where it is
 * logged and shown to the user as an error toast.
 */
package com.soltator.workers;

import android.util.Log;

import com.twitter.sdk.android.core.models.o_2;
import com.soltator.CoreApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public final class MessageTweetCallback implements Callback<o_2> {

    @Override
    public final void onResponse(Call<o_2> call, Response<o_2> response) {
        // nothing to do once the tweet is posted
    }

    @Override
    public final void onFailure(Call<o_2> call, Throwable e) {
        // Logs under the PostReviewOnTwitterWorker tag, so errors from both posting paths appear
        // under one tag.
        Log.e("PostReviewOnTwitterWorker", "error: ", e);
        CoreApplication.showToast(R.string.error_posting_story);
    }
}
