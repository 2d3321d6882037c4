/*
 * Starts the user-settings load as unique work only when the device is online and no earlier run
 * recorded in LoadUserSettingsWorker.sessionUuid is still running. When offline, it can post a
 * NotOnlineEvent on the main thread instead. Calls are linked through the shared sessionUuid: each
 * enqueue overwrites it with the new request id, so the next call checks that request's state.
 */
package app.work

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import android.os.Handler
import android.os.Looper
import app.events.NotOnlineEvent
import utils.NetworkUtils
import com.soltator.workers.LoadUserSettingsWorker
import org.greenrobot.eventbus.EventBus

class LoadUserSettingsCoroutine(
    private val request: OneTimeWorkRequest,
    private val context: Context,
    private val postEvents: Boolean,
    private val workManager: WorkManager,
) {
    fun run() {
        if (NetworkUtils.isConnected()) {
            // No recorded session, or none WorkManager still knows, counts as finished. get() blocks
            // until the work info is available.
            val state: WorkInfo.State =
                LoadUserSettingsWorker.sessionUuid?.let {
                    workManager.getWorkInfoById(it).get()?.state
                } ?: WorkInfo.State.SUCCEEDED

            // Any state other than RUNNING, including ENQUEUED or BLOCKED, lets a new request
            // through.
            if (state != WorkInfo.State.RUNNING) {
                LoadUserSettingsWorker.sessionUuid = request.id
                System.currentTimeMillis()
                WorkManager.getInstance(context)
                    .beginUniqueWork(request.tags.elementAt(0), ExistingWorkPolicy.APPEND_OR_REPLACE, request).enqueue()
            }
        } else {
            if (postEvents) {
                Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(NotOnlineEvent()) }
            }
        }
    }
}
