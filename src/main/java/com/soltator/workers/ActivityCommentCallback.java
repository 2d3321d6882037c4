package com.soltator.workers;

import com.soltator.CoreApplication;

import app.helpers.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Shows an error toast when the request fails and posts an AppUtils event when a successful response arrives.
 */
public final class ActivityCommentCallback implements Callback<Void> {

    /**
     * The ids are accepted but not kept.
     */
    public ActivityCommentCallback(final long commentId, final long activityId) {}

    @Override
    public final void onFailure(final Call<Void> call, final Throwable t) {
        CoreApplication.showToast(R.string.error);
    }

    /**
     * Posted only for a successful response; otherwise an error toast is shown.
     */
    @Override
    public final void onResponse(final Call<Void> call, final Response<Void> response) {
        if (!response.isSuccessful()) {
            CoreApplication.showToast(R.string.error);
            return;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.events.CommentDeletedEvent());
    }
}
