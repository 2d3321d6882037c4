/*
 * Waits until the backend knows a story and then swaps the local activity's id for the backend
 * one. Enqueuer.enqueueStoryStatus queues one request per activity. performWork fetches the story
 * by the activity's object_id and retries until the backend returns it with an activity attached.
 * It then re-keys the activity and its feed entry and posts ActivityFeedRefreshEvent.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.soltator.databasemanager.vivinomodels.Activity
import com.soltator.databasemanager.vivinomodels.ViewToActivity
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao
import com.soltator.jsonModels.StoryBackend
import app.events.ActivityFeedRefreshEvent
import app.work.WorkRequestBuilder
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import java.io.IOException

internal class StoryStatusWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun performWork(): ListenableWorker.Result {
        val activityId = getLong2("activity_id")
        // 0 is taken as a missing activity id.
        if (activityId == 0L) return ListenableWorker.Result.failure()
        val activity = daoSession.activityDao.load(activityId)
        val storyId = activity.object_id
        try {
            val resp = api.getStory(storyId!!).execute()
            if (resp.isSuccessful()) {
                val story = resp.body() as StoryBackend?
                if (story?.id == storyId && story?.activity != null) {
                    val storyActivity = story.activity
                    // The old row is deleted first because its primary key changes;
                    // insertOrReplace then stores the same object under the backend id.
                    daoSession.activityDao.deleteByKey(activityId)
                    activity.id = storyActivity?.id
                    daoSession.activityDao.insertOrReplace(activity)
                    // Point the feed entry at the activity id returned by the backend
                    val queryBuilder = daoSession.viewToActivityDao.queryBuilder()
                    // activityId still holds the old local id, so the lookup finds the feed entry
                    // that pointed at the row just deleted.
                    queryBuilder.where(ViewToActivityDao.Properties.ActivityId.eq(activityId),
                            ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number()))
                    queryBuilder.limit(1)
                    val viewToActivity = queryBuilder.unique()
                    if (viewToActivity != null) {
                        viewToActivity.activityId = activity.id
                        viewToActivity.update()
                    }
                    postEvent(ActivityFeedRefreshEvent())
                } else {
                    return ListenableWorker.Result.retry()
                }
            } else {
                return ListenableWorker.Result.retry()
            }
        } catch (e: IOException) {
            return ListenableWorker.Result.retry()
        }

        return success()
    }

    object Enqueuer {

        @JvmStatic
        fun enqueueStoryStatus(context: Context, activity: Activity) {
            val builder = WorkRequestBuilder(StoryStatusWorker::class.java)
            builder.setWorkName("StoryStatusWorker" + activity.id)
            builder.addInput(activity)

            val workRequest = builder.build()
            // APPEND chains a second check for the same activity behind the first rather than
            // dropping it.
            WorkManager.getInstance(context)
                    .beginUniqueWork(workRequest.tags.elementAt(0) as String, ExistingWorkPolicy.APPEND, workRequest)
                    .enqueue()
        }

    }

}
