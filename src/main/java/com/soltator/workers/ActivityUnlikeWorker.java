/*
 * Removes a like on an activity locally and then on the server. unlikeLocally clears the local
 * like id, lowers the like count and refreshes the linked review. It then enqueues work behind any
 * pending like for the same activity. performWork takes the like id from the input or from the
 * local user context and sends the unlike through sendUnlike, which deletes the local user context
 * on success.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import database.DatabaseHelper;
import app.events.ErrorResult;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.retrofit.ApiClient;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ActivityUnlikeWorker extends ConnectedWorker {

    public static void unlikeLocally(@Nullable final Activity activity, @Nullable final Long activityIdOptional, @Nullable Long likeIdOptional) {
        long activityId = 0L;
        // Without a local activity only the passed ids are used. The activity id falls back to 0
        // when it is also null, and likeIdOptional is sent as given.
        if (activity == null) {
            if (activityIdOptional != null) {
                activityId = activityIdOptional;
            }
        } else {
            activityId = activity.getId();
            UserContext userContext = activity.getUserContext();
            Long likeId = null;
            if (userContext != null) {
                // -1 marks a like the server has not confirmed yet: no like id is queued, and the
                // unlike, run after that like, sends the id the like gets.
                if (userContext.getLike_id() != null) {
                    likeId = userContext.getLike_id().longValue() != -1L ? userContext.getLike_id() : null;
                    // Any non-null like id, including -1, becomes 0 locally. A null id is left
                    // null.
                    userContext.setLike_id(0L);
                    userContext.update();
                }
            }

            ActivityStatistics activityStatistics = activity.getActivityStatistics();
            if (activityStatistics != null) {
                // The count never drops below zero: 3 becomes 2, and 0 stays 0.
                activityStatistics.setLikes_count(Math.max(activityStatistics.getLikes_count() - 1, 0));
                activityStatistics.update();
            }

            DatabaseHelper.beginNonExclusiveTransaction();
            try {
                QueryBuilder queryBuilder = DatabaseHelper.getReviewDao2().queryBuilder();
                WhereCondition condition = ReviewDao.Properties.ActivityId.eq(activityId);
                WhereCondition[] conditions = new WhereCondition[0];
                queryBuilder.where(condition, conditions);
                Review review = (Review) queryBuilder.unique();

                if (review != null) {
                    DatabaseHelper.getReviewDao2().detach(review);

                    // Detaching and then loading forces a fresh read of the review. The
                    // -1-and-back step then makes its linked activity be looked up again.
                    review = DatabaseHelper.getReviewDao2().load(review.getLocal_id());
                    review.setActivityId(-1L);
                    review.getReview_activity();
                    review.setActivityId(activity.getId());
                    review.getReview_activity();
                    review.update();
                }

                DatabaseHelper.setTransactionSuccessful();
            } finally {
                DatabaseHelper.endTransaction();
            }
            // With a local activity, the caller's likeIdOptional is always replaced by the id
            // found here, which may be null.
            likeIdOptional = likeId;
        }

        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("activity_id", activityId);
        if (likeIdOptional != null) {
            argsMap.put("like_id", likeIdOptional.longValue());
        }
        // Same queue name as the like, so the unlike runs after a pending like for this activity.
        final String queueName = "activityLikeDislike" + activityId;
        Data args = new Data(argsMap);
        Data.toByteArrayInternalV1(args);
        // APPEND_OR_REPLACE runs this after existing work of that name. It starts a new chain if
        // that earlier work failed or was cancelled.
        enqueueWork(queueName, args, ActivityUnlikeWorker.class, ExistingWorkPolicy.APPEND_OR_REPLACE);
    }


    public static void unlike(@Nullable Long activityIdOptional, @Nullable Long likeIdOptional) {
        // A null activity id is looked up as key 0. The raw optional ids are passed on so
        // unlikeLocally can use them when no row is found.
        Activity activity = DatabaseHelper.getActivityDao2().load(activityIdOptional == null ? 0L : activityIdOptional);
        unlikeLocally(activity, activityIdOptional, likeIdOptional);
    }

    public static void sendUnlike(long activityId, Activity activity, UserContext userContext, long likeId) throws IOException {
        ApiClient.getInstance();
        Response response = ApiClient.getService().unlikeActivity(activityId, likeId).execute();

        // Only a successful response deletes the local user context and posts the event. Any other
        // response returns normally, so the caller treats the unlike as done, while network errors
        // propagate as IOException.
        if (response.isSuccessful()) {
            if (activity != null && userContext != null) {
                userContext.delete();
                activity.setUserContext(null);
                activity.setId(activityId);
                activity.update();
            }
            EventBus.getDefault().post(new ErrorResult(activityId));
        }
    }

    public ActivityUnlikeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result performWork() {
        long activityId = getInputData().getLong("activity_id", 0L);
        long likeId = getInputData().getLong("like_id", 0L);
        // loadDeep loads the activity together with its related entities in one query.
        Activity activity = DatabaseHelper.getActivityDao2().loadDeep(activityId);
        if (activity != null) {
            UserContext userContext = activity.getUserContext();

            if (userContext != null) {
                // A like id from the input takes precedence. When none was queued, the user
                // context's id is used, which by now may be the server id stored by the like
                // worker. Ids of 0 or -1 send nothing.
                if (likeId == 0 && userContext.getLike_id() != null) {
                    likeId = userContext.getLike_id();
                }
                if (likeId > 0) {
                    try {
                        sendUnlike(activityId, activity, userContext, likeId);
                    } catch (IOException e) {
                        return Result.retry();
                    }

                }
            }
        } else if(activityId > 0 && likeId > 0) {
            try {
                sendUnlike(activityId, null, null, likeId);
            } catch (IOException e) {
                return Result.retry();
            }
        } else {
            Log.w("ActivityUnlikeWorker", "Activity missing from local db - unable to resolve like id");
        }

        return Result.success();
    }
}
