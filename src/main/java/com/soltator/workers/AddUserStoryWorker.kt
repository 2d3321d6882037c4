/*
 * Uploads a locally drafted story, sending its text and its image file as a multipart JPEG part,
 * then replaces the local draft with the server's copy. On a successful response the local story
 * row is deleted and the returned story is saved. The activity row with the same id gets the
 * server story id, and a status check is queued for that activity. Network I/O errors make the
 * work retry.
 */
package com.soltator.workers

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.soltator.jsonModels.StoryBackend
import app.events.ComposeHelpers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException
import java.util.Random

class AddUserStoryWorker(val context: Context, params: WorkerParameters) : ConnectedWorker(context, params) {
    override fun performWork(): Result {

        // The same input id keys both the story row and the activity row loaded later.
        val id = getLong2("activity_item_id")
        val story = daoSession.storyDao.load(id)

        val file = File(story.wineImage.placeholder.path)

        // Request body carrying the story image as JPEG
        val requestFile = file.asRequestBody("image/jpeg".toMediaType())


        val body = MultipartBody.Part.createFormData("file", 
            file.name,
            requestFile
        )

        try {
            val execute = api.createStory(story.text, body).execute()
            if (execute.isSuccessful()) {
                val storyBackend = execute.body() as StoryBackend?
                daoSession.storyDao.deleteByKey(id)
                if (storyBackend != null) {
                    ComposeHelpers.saveStory(storyBackend)
                }
                val activity = daoSession.activityDao.load(id)
                // When the response body is null, the activity's object_id is set to null before
                // the update.
                activity.object_id = storyBackend?.id
                activity.update()
                StoryStatusWorker.Enqueuer.enqueueStoryStatus(context, activity)
            }
        } catch (e: IOException) {
            Log.e("AddUserStoryWorker", "IOException", e)
            return Result.Retry()
        }

        return success()
    }

    companion object {
        @JvmField
        val random = Random()
    }
}
