/*
 * Sends a follow-related action on another user to the backend. enqueueSocialAction stores the
 * user id and the action type as input. performWork picks the API call for that action and passes
 * it to toResult, which runs it and turns the response into a WorkManager result.
 */
package com.soltator.workers

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.soltator.helpers.FriendAutoFollow
import app.useranalysis.SocialActionType
import app.work.WorkRequestBuilder
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import java.io.IOException

internal class SendSocialActionWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun performWork(): ListenableWorker.Result {
        val userId = getLong2("user_id")
        val socialAction = deserialize(inputData.getByteArray("social_action")) as SocialActionType?

        if (userId == -1L || socialAction == null) {
            return ListenableWorker.Result.failure()
        }
        try {
            when (socialAction) {
                // All three follow variants send the same followUser call.
                SocialActionType.FOLLOW, SocialActionType.FOLLOW_BACK, SocialActionType.FOLLOW_FROM_SUGGESTIONS -> {
                        return toResult(api.followUser(userId))
                }
                SocialActionType.UNFOLLOW -> return toResult(api.unfollowUser(userId))
                SocialActionType.ACCEPT_FOLLOW_REQUEST -> return toResult(api.acceptFollowRequest(userId))
                SocialActionType.IGNORE_FOLLOW_REQUEST -> return toResult(api.ignoreFollowRequest(userId))
                SocialActionType.REVOKE_FOLLOW_REQUEST -> return toResult(api.revokeFollowRequest(userId))
                else -> return ListenableWorker.Result.failure()
            }
        } catch (e: IOException) {
            Log.e("SendSocialActionWorker", "IOException", e)
            return ListenableWorker.Result.retry()
        }
    }

    companion object {

        @JvmStatic
        fun enqueueSocialAction(context: Context, userId: Long, socialAction: SocialActionType) {
            val builder = WorkRequestBuilder(SendSocialActionWorker::class.java)
            builder.putKeyedValue(userId, "user_id")
            builder.addInput(socialAction)

            val workRequest = builder.build()
            // Unlike the other enqueue methods here, the unique name comes from builder.workName
            // rather than the first tag; REPLACE lets a newer action under that name cancel a
            // pending one.
            WorkManager.getInstance(context)
                    .beginUniqueWork(builder.workName, ExistingWorkPolicy.REPLACE, workRequest)
                    .enqueue()
        }

        @JvmStatic
        fun toResult(call: retrofit2.Call<Void>): ListenableWorker.Result {
            return try {
                val resp = call.execute()
                if (!resp.isSuccessful()) {
                    FriendAutoFollow.ErrorResponseHandler.showErrorMessage(resp)
                    ListenableWorker.Result.failure()
                } else {
                    ListenableWorker.Result.success()
                }
            } catch (e: IOException) {
                Log.e("SendSocialActionWorker", "IOException", e)
                ListenableWorker.Result.retry()
            } catch (e: Exception) {
                return ListenableWorker.Result.failure()
            }
        }
    }

}
