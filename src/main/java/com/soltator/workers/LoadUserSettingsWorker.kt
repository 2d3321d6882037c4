/*
 * Reloads the signed-in user's profile and roles from the API and reports the outcome over
 * EventBus. performWork raises ProfilePrivacyPrefsListener.updating around two blocking calls.
 * enqueue chains requests under one unique name, while refresh hands a request to
 * LoadUserSettingsCoroutine on an IO coroutine and returns without waiting.
 */
package com.soltator.workers

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.soltator.CoreApplication
import com.soltator.retrofit.ApiClient
import com.soltator.startup.AnalysisInitializer
import app.defaults.UserHelper
import app.events.NotOnlineEvent
import app.events.SettingsLoadedEvent
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.settings.ProfilePrivacyPrefsListener
import app.work.LoadUserSettingsCoroutine
import app.work.WorkRequestBuilder

class LoadUserSettingsWorker(context: Context, workerParams: WorkerParameters) :
    ConnectedWorker(context, workerParams) {

    override fun performWork(): Result {
        val api = api
        // Set before the requests and cleared after the settings event or the offline event is posted.
        ProfilePrivacyPrefsListener.updating = true

        try {
            val response = api.getUser(null).execute()
            val isSuccessful = response.isSuccessful
            val user = response.body()
            // The user is stored only on a successful response, and AnalysisInitializer runs only
            // when that response also has a body.
            if (isSuccessful) {
                ApiClient.setUser(user)
                if (user != null) AnalysisInitializer().initialize(applicationContext)
            }
            // The roles request runs even if the user request failed. HTTP errors on either call
            // still end in SettingsLoadedEvent and success.
            val roleResponse = api.getUserRoles(CoreApplication.getCurrentUserId()).execute()
            if (roleResponse.isSuccessful) {
                UserHelper.saveUserRoles(roleResponse.body())
            }
        } catch (e: IOException) {
            // An IOException from either call ends the work as a failure, not a retry.
            EventBus.getDefault().post(NotOnlineEvent())
            ProfilePrivacyPrefsListener.updating = false
            return Result.failure()
        }
        EventBus.getDefault().post(SettingsLoadedEvent())
        ProfilePrivacyPrefsListener.updating = false
        return Result.success()
    }

    companion object {
        @JvmField
        var sessionUuid: UUID? = null

        @JvmStatic
        fun enqueue(context: Context) {
            val uploadWorkRequest = WorkRequestBuilder(LoadUserSettingsWorker::class.java)
                .apply { setWorkName("queue_1") }
                .build()
            System.currentTimeMillis()
            // With APPEND, the new request runs after existing work of the same first-tag name.
            // WorkManager fails it as well if that earlier work fails, as this worker does after
            // an IOException.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    uploadWorkRequest.tags.elementAt(0),
                    ExistingWorkPolicy.APPEND,
                    uploadWorkRequest
                )
                .result
        }

        @JvmStatic
        fun refresh(context: Context, syncOnly: Boolean) {
            val workManager: WorkManager = WorkManager.getInstance(context)
            val uploadWorkRequest = WorkRequestBuilder(LoadUserSettingsWorker::class.java)
                .apply { setWorkName("queue_1") }
                .build()
            CoroutineScope(Dispatchers.IO).launch {
                LoadUserSettingsCoroutine(uploadWorkRequest, context, syncOnly, workManager).run()
            }
            val resetSession = !syncOnly
            // When syncOnly is false, the event is posted on the main thread straight away, not
            // after the launched coroutine finishes.
            if (resetSession) {
                Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(SettingsLoadedEvent()) }
            }
        }
    }
}
