package com.soltator.workers;

import com.soltator.CoreApplication;

import app.helpers.AppUtils;

import q40.b_2;
import q40.d_2;
import q40.y_2;

import soltator.web.app.R;

/**
 * Shows an error toast when the request fails and posts an AppUtils event when a response arrives.
 */
public final class ActivityCommentCallback implements d_2<Void> {

    /**
     * The ids are accepted but not kept.
     */
    public ActivityCommentCallback(final long commentId, final long activityId) {}

    @Override
    public final void g(final b_2<Void> call, final Throwable t) {
        CoreApplication.showToast(R.string.error);
    }

    /**
     * Posted for any response, successful or not.
     */
    @Override
    public final void d(final b_2<Void> call, final y_2<Void> response) {
        c30.b_2.c().g(new AppUtils());
    }
}
