/*
 * Deletes an activity comment on the server using the comment and activity ids from work input.
 * The call is enqueued asynchronously with ActivityCommentCallback, which shows an error toast or
 * posts a deletion event, and the worker returns Success as soon as it is queued, so the network
 * outcome never causes a retry.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.retrofit.ApiClient;

public class DeleteActivityCommentWorker extends ConnectedWorker {
    
    public DeleteActivityCommentWorker(final Context context, final WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final ListenableWorker.Result performWork() {
        final long commentId = getInputData().getLong("comment id", -1L);
        final long activityId = getInputData().getLong("activity id", -1L);
        // A -1 default marks a missing id, and either one missing fails the work.
        if (commentId == -1L || activityId == -1L) {
            return new ListenableWorker.Result.Failure();
        }
        ApiClient.getService().deleteActivityComment(activityId, commentId).enqueue(new ActivityCommentCallback(commentId, activityId));
        return new ListenableWorker.Result.Success();
    }
}
