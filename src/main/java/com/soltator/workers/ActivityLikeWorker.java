/*
 * Records a like on an activity locally, then sends it to the server in background work.
 * likeLocally updates the activity, its user context and its like statistics in one transaction,
 * using -1 as the like id until the server answers. It then enqueues the work under a per-activity
 * name. performWork posts the like and stores the returned like id in place of the -1, or reports
 * the server error through an event.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import database.DatabaseHelper;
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

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ActivityLikeWorker extends ConnectedWorker {

    public static void likeLocally(long activityId) {
        // The load happens before the transaction begins. If no row exists, a bare activity with
        // only this id is inserted so the related rows written below have an owner.
        Activity activity = DatabaseHelper.getActivityDao2().load(activityId);

        DatabaseHelper.beginNonExclusiveTransaction();
        if (activity == null) {
            activity = new Activity();
            activity.setId(activityId);
            DatabaseHelper.getActivityDao2().insert(activity);
        }
        try {
            UserContext userContext = activity.getUserContext();
            if(userContext != null){
                // Only a null like id is set to -1. Any existing value, such as a server id or 0,
                // is left as it is.
                if (userContext.getLike_id() == null) {
                    userContext.setLike_id(-1L);
                    userContext.update();
                }
            } else {
                userContext = new UserContext(activityId, -1L);
                DatabaseHelper.getUserContextDao2().insertOrReplace(userContext);
            }

            ActivityStatistics statistics = activity.getActivityStatistics();
            if (statistics == null) {
                // A missing statistics row is created from (activityId, 1, 0). Otherwise
                // likes_count grows by one, so 4 becomes 5.
                DatabaseHelper.getActivityStatisticsDao2().insertOrReplace(new ActivityStatistics(activityId, 1, 0));
            } else {
                statistics.setLikes_count(statistics.getLikes_count() + 1);
                statistics.update();
            }
            // The id is set to -1 and back, with the related getters called after each change.
            // This makes the cached user context and statistics be looked up again for this id
            // before the activity is updated.
            activity.setId(-1L);
            activity.getUserContext();
            activity.getActivityStatistics();
            activity.setId(activityId);
            activity.getUserContext();
            activity.getActivityStatistics();
            activity.update();

            QueryBuilder queryBuilder = DatabaseHelper.getReviewDao2().queryBuilder();
            WhereCondition condition = ReviewDao.Properties.ActivityId.eq(activityId);
            WhereCondition[] conditions = new WhereCondition[0];
            queryBuilder.where(condition, conditions);
            Review review = (Review) queryBuilder.unique();

            if (review != null) {
                // Detaching drops the cached review from the session, so the load below reads the
                // row from the database. The same -1-and-back step then makes its linked activity
                // be looked up again.
                DatabaseHelper.getReviewDao2().detach(review);

                final Review freshReview = DatabaseHelper.getReviewDao2().load(review.getLocal_id());
                freshReview.setActivityId(-1L);
                freshReview.getReview_activity();
                freshReview.setActivityId(activityId);
                freshReview.getReview_activity();
                freshReview.update();
            }
            DatabaseHelper.setTransactionSuccessful();
        } finally {
            DatabaseHelper.endTransaction();
        }

        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("activity_id", activityId);

        Data args = new Data(argsMap);
        Data.toByteArrayInternalV1(args);

        // Like and unlike build this name the same way from the activity id. With REPLACE, the
        // newest like replaces pending work for that activity; an unlike waits for it.
        String queue = "activityLikeDislike" + activityId;

        enqueueWork(queue, args, ActivityLikeWorker.class, ExistingWorkPolicy.REPLACE);
    }

    public ActivityLikeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result performWork() {

        long activityId = getInputData().getLong("activity_id", 0L);

        try {
            ApiClient.getInstance();
            Response response = ApiClient.getService().likeActivity(activityId, "").execute();

            // On success the server's like id goes into the user context. If none exists, one is
            // inserted and linked to the activity. Nothing is stored when the activity row is
            // gone.
            if (response.isSuccessful()) {
                LikeBasic likeBasic = (LikeBasic) response.body();
                Activity loggedActivity = DatabaseHelper.getActivityDao2().load(activityId);
                if (loggedActivity != null) {
                    UserContext userContext = loggedActivity.getUserContext();
                    if (userContext != null) {
                        userContext.setLike_id(likeBasic.id);
                        userContext.update();
                    } else {
                        userContext = new UserContext(activityId, Long.valueOf(likeBasic.id));
                        DatabaseHelper.getUserContextDao2().insertInTx(new UserContext[]{userContext});
                        loggedActivity.setUserContext(userContext);

                        loggedActivity.update();
                    }

                    postEvent(new ErrorResult(activityId));
                }
             } else {
                // An error body that parses calls onStopped and posts the error for this activity.
                // A body that does not parse posts nothing.
                ErrorResponse errorResponse = AppUtils.parseErrorResponse(response.errorBody());
                if (errorResponse != null) {
                    onStopped();
                    postEvent(new ErrorResult(activityId, errorResponse.getError()));
                }
            }
        } catch (Exception e) {
            // Any exception, such as an IOException from execute, asks WorkManager to retry the
            // whole request.
            return Result.retry();
        }

        // Other outcomes return success, so WorkManager does not retry them.
        return Result.success();
    }
}
