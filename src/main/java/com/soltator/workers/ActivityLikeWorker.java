package com.soltator.workers;

import android.content.Context;
import android.support.v4.media.b_2;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import app.database.VivinoDatabaseHelper;
import app.events.ErrorResult;
import app.helpers.AppUtils;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.retrofit.ApiClient;

import i30.i_2;
import i30.k_2;

import java.util.HashMap;
import java.util.Map;

import q40.y_2;

/**
 * Likes an activity. The local database changes at once, and the server request runs later as
 * background work.
 */
public class ActivityLikeWorker extends ConnectedWorker {

    /**
     * Marks the activity liked with like id -1 until the server assigns one, raises its like
     * count, refreshes the linked review and enqueues the request.
     */
    public static void likeLocally(long activityId) {
        Activity activity = VivinoDatabaseHelper.getActivityDao().load(activityId);

        // The writes below commit together. If an exception skips setTransactionSuccessful,
        // endTransaction in finally rolls them back.
        VivinoDatabaseHelper.beginNonExclusiveTransaction();
        if (activity == null) {
            activity = new Activity();
            VivinoDatabaseHelper.getActivityDao().insert(activity);
        }
        try {
            UserContext userContext = activity.getUserContext();
            if(userContext != null){
                // Only a missing like id is set to -1. An existing id, such as a server one, is
                // kept.
                if (userContext.getLike_id() == null) {
                    userContext.setLike_id(-1L);
                    userContext.update();
                }
            } else {
                userContext = new UserContext(activityId, -1L);
                VivinoDatabaseHelper.getUserContextDao().insertOrReplace(userContext);
            }

            ActivityStatistics statistics = activity.getActivityStatistics();
            // Statistics are created when absent; otherwise the like count goes up by exactly one.
            if (statistics == null) {
                VivinoDatabaseHelper.getActivityStatisticsDao().insertOrReplace(new ActivityStatistics(activityId, 1, 0));
            } else {
                statistics.setLikes_count(statistics.getLikes_count() + 1);
                statistics.update();
            }
            // Switching the id away and back makes the cached user context and statistics reload,
            // so the update sees the rows just written.
            activity.setId(-1L);
            activity.getUserContext();
            activity.getActivityStatistics();
            activity.setId(activityId);
            activity.getUserContext();
            activity.getActivityStatistics();
            activity.update();

            i_2 queryBuilder = VivinoDatabaseHelper.getReviewDao().queryBuilder();
            k_2.b_2 condition = ReviewDao.Properties.ActivityId.a(activityId);
            k_2[] conditions = new k_2[0];
            queryBuilder.a.a(condition, conditions);
            Review review = (Review) queryBuilder.s();

            if (review != null) {
                // Detaching evicts the cached review, so load returns a fresh copy from the
                // database.
                VivinoDatabaseHelper.getReviewDao().detach(review);

                final Review freshReview = VivinoDatabaseHelper.getReviewDao().load(review.getLocal_id());
                freshReview.setActivityId(-1L);
                freshReview.getReview_activity();
                freshReview.setActivityId(activityId);
                freshReview.getReview_activity();
                freshReview.update();
            }
            VivinoDatabaseHelper.setTransactionSuccessful();
        } finally {
            VivinoDatabaseHelper.endTransaction();
        }

        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("activity_id", activityId);

        Data args = new Data(argsMap);
        Data.j(args);

        // Like and unlike build this name the same way from the activity id. With REPLACE, the
        // newest like or unlike replaces pending work for that activity.
        String queue = b_2.b("activityLikeDislike", activityId);

        enqueueWork(queue, args, ActivityLikeWorker.class, ExistingWorkPolicy.REPLACE);
    }

    public ActivityLikeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result performWork() {

        long activityId = getInputData().g("activity_id", 0L);

        try {
            ApiClient.getInstance();
            y_2 response = ApiClient.getApi().likeActivity(activityId, "").a();

            if (response.d()) {
                LikeBasic likeBasic = (LikeBasic) response.b;
                Activity loggedActivity = VivinoDatabaseHelper.getActivityDao().load(activityId);
                if (loggedActivity != null) {
                    UserContext userContext = loggedActivity.getUserContext();
                    if (userContext != null) {
                        // Replaces the -1 placeholder with the server's like id, which a later
                        // unlike needs to send.
                        userContext.setLike_id(likeBasic.id);
                        userContext.update();
                    } else {
                        userContext = new UserContext(activityId, Long.valueOf(likeBasic.id));
                        VivinoDatabaseHelper.getUserContextDao().insertInTx(new UserContext[]{userContext});
                        loggedActivity.setUserContext(userContext);

                        loggedActivity.update();
                    }

                    // On success the event carries only the id. The failure branch adds the server
                    // error.
                    postEvent(new ErrorResult(activityId));
                }
             } else {
                ErrorResponse errorResponse = AppUtils.parseErrorResponse(response.c);
                if (errorResponse != null) {
                    onStopped();
                    postEvent(new ErrorResult(activityId, errorResponse.getError()));
                }
            }
        } catch (Exception e) {
        }

        // Success is returned in every case, so WorkManager never retries a like.
        return Result.success();
    }
}
