package com.soltator.workers;

import android.util.Log;

import com.twitter.sdk.android.core.models.o_2;
import com.soltator.CoreApplication;

import q40.b_2;
import q40.d_2;
import q40.y_2;

import soltator.web.app.R;

/**
 * Last step of the review path. A posted status needs no action, and a failure is logged and shown
 * as a toast.
 */
public final class TweetPostCallback implements d_2<o_2> {

    @Override
    public final void d(final b_2<o_2> call, final y_2<o_2> response) {
        // nothing to do once the tweet is posted
    }

    @Override
    public final void g(final b_2<o_2> call, final Throwable e) {
        Log.e("PostReviewOnTwitterWorker", "error: ", e);
        CoreApplication.showToast(R.string.error_posting_story);
    }
}
