/*
 * Rebuilds the local wine library from the server for the logged-in user. performWork reads the
 * library size from the profile and clears synced local rows, keeping offline scans.
 * downloadVintages then fetches pages of 100 recursively and hands each page to VintageSaveTask on
 * the shared pool. A notification with id 8475 shows while more than one page loads and is
 * cancelled on the last page, on stop and on error. New requests are appended to one unique queue.
 */
package com.soltator.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.soltator.CoreApplication
import com.soltator.helpers.NotificationHelper
import com.soltator.restmanager.vivinomodels.UserBackend
import app.api.AnalyticsTracker
import app.api.ServiceLocator
import app.api.TrackerProvider
import tasks.VintageSaveTask
import app.work.WorkRequestBuilder
import app.events.UserWineDataDownloadedEvent
import database.DatabaseHelper
import org.greenrobot.eventbus.EventBus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.work.WorkManager
import soltator.web.app.R
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DownloadUserWineDataWorker(context: Context, workerParameters: WorkerParameters) : ConnectedWorker(context, workerParameters) {
    val analytics: AnalyticsTracker
    val notificationManager: NotificationManager?

    companion object {
        // Every instance shares this pool, so up to five page saves run at once, alongside further
        // page downloads.
        @JvmField
        val threadPool: ExecutorService = Executors.newFixedThreadPool(5)

        @JvmStatic
        fun enqueue(context: Context) {
            val name = "queue_user_vintage"
            val builder = WorkRequestBuilder(DownloadUserWineDataWorker::class.java)
            builder.setWorkName(name)
            System.currentTimeMillis()
            val workRequest = builder.build()
            // APPEND chains this request after any pending work of the same name, which is the
            // name isQueued checks.
            WorkManager.getInstance(context).beginUniqueWork(name, androidx.work.ExistingWorkPolicy.APPEND, workRequest).enqueue()
        }

        @JvmStatic
        fun isQueued(): Boolean {
            return hasPendingWork("queue_user_vintage")
        }
    }

    init {
        notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        analytics = (ServiceLocator.get(applicationContext, TrackerProvider::class.java) as TrackerProvider).tracker()
    }

    override fun performWork(): ListenableWorker.Result {
        val startTs = System.currentTimeMillis()

        // This should only be run if there is still a logged in user
        if (CoreApplication.getCurrentUserId() > 0) {
            // The count stays 0 when the profile request fails or throws, which makes progress
            // read 100 from the first page.
            var vintagesInLibrary = 0
            try {
                val retrofitResponse = api.getUser(null).execute()
                if (retrofitResponse.isSuccessful()) {
                    val user = retrofitResponse.body() as UserBackend?
                    if (user != null) {
                        vintagesInLibrary = user.statistics!!.getUser_vintages_count()
                    }
                }
            } catch (ignored: IOException) {
            }
            try {
                // Any exception from the reset or the download is recorded, clears the
                // notification and the start_main_activity flag, and retries the work.
                resetLocalData()
                downloadVintages(vintagesInLibrary, 0)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("DownloadUserWineDataWorker", "Exception", e)
                notificationManager?.cancel(8475)
                prefs.edit().remove("start_main_activity").apply()
                return ListenableWorker.Result.retry()
            }
        } else {
            // With no logged-in user the completion event is still posted, and nothing is reset or
            // downloaded.
            EventBus.getDefault().post(UserWineDataDownloadedEvent())
        }

        return success()
    }

    override fun onStopped() {
        // Clears the progress notification, and downloadVintages checks isStopped and stops at its
        // next page.
        notificationManager?.cancel(8475)
    }

    /**
     * Offline scans need to be preserved until scanned, so only delete the synced ones.
     */
    fun resetLocalData() {
        val db = daoSession;
        try {
            // Offline-matched rows are copied out, the table is emptied and the copies are put
            // back, and a failure at any of these steps is ignored.
            db.database.execSQL("CREATE TABLE USER_VINTAGE_TMP AS SELECT uv.* FROM USER_VINTAGE uv JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = 'Offline'")
            DatabaseHelper.getUserVintageDao2().deleteAll()
            db.database.execSQL("INSERT INTO USER_VINTAGE SELECT * FROM USER_VINTAGE_TMP")
        } catch (ignored: Exception) { }

        // The temp table is dropped whether or not the copy worked, since CREATE TABLE would fail
        // on the next run if it were left behind.
        db.database.execSQL("DROP TABLE IF EXISTS USER_VINTAGE_TMP")

        try {
            // This runs after USER_VINTAGE holds only the offline rows, so the joins keep just the
            // reviews those rows point to.
            db.database.execSQL("CREATE TABLE REVIEW_TMP AS SELECT r.* FROM REVIEW r JOIN USER_VINTAGE uv ON r.LOCAL_ID = uv.REVIEW_ID JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = 'Offline'")
            DatabaseHelper.getReviewDao2().deleteAll()
            db.database.execSQL("INSERT INTO REVIEW SELECT * FROM REVIEW_TMP")
        } catch (ignored: Exception) { }

        db.database.execSQL("DROP TABLE IF EXISTS REVIEW_TMP")

        DatabaseHelper.getVintageDao2().deleteAll()
        // The IS NULL test is needed because NULL != 'Offline' is not true in SQL, so rows with no
        // status would otherwise survive.
        db.database.execSQL("DELETE FROM LABEL_SCAN WHERE MATCH_STATUS IS NULL OR MATCH_STATUS != ?", arrayOf<Any>("Offline"))
        DatabaseHelper.getWineDao2().deleteAll()
        DatabaseHelper.getWineryDao2().deleteAll()
    }

    /**
     * Each call fetches one page from offset and calls itself for the next, so the chain ends on a
     * short page, a failed reply or a stop.
     */
    fun downloadVintages(vintagesInLibrary: Int, offset: Int) {
        if(isStopped) {
            return
        }

        val total100 = 100.0f

        // For example, 250 in the library and offset 100 give (200 / 250) * 100 = 80, while offset
        // 200 gives 120, which is capped to 100.
        setProgress(if (vintagesInLibrary <= 100) {
            100
        } else {
            (((offset + 100) / vintagesInLibrary.toFloat()) * total100).toInt().coerceAtMost(100)
        })

        val response = api.getUserVintages(offset, 100).execute()

        if (response.isSuccessful()) {
            val vintages = response.body() as List<*>
            val vintagesDownloaded = vintages.size
            // A full page means more may follow, so a library of exactly 100 needs one more
            // request, which returns an empty page.
            val hasMore = vintagesDownloaded == 100
            // Saving runs on the pool, so this method and the work can finish before every page is
            // stored.
            threadPool.submit(VintageSaveTask(this, vintages, vintagesDownloaded))

            val prefs = this.prefs
            val notifManager = this.notificationManager
            val andrId = R.drawable.ic_notification
            if (offset == 0) {
                // The event is posted after the first page whether or not more pages follow.
                EventBus.getDefault().post(UserWineDataDownloadedEvent())
                if (hasMore) {
                    val context = applicationContext
                    val notificationFlags = NotificationHelper.flags
                    val str = context.getString(R.string.default_notification_channel_id)
                    val channel = NotificationChannel(str, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
                    notifManager!!.createNotificationChannel(channel)
                    val default = BitmapFactory.decodeResource(applicationContext.resources, R.mipmap.ic_launcher);
                    val b = NotificationCompat.Builder(applicationContext, applicationContext.getString(R.string.default_notification_channel_id))
                    b.setContentTitle(applicationContext.getString(R.string.downloading_your_wine_library))
                    b.setSmallIcon(andrId)
                    b.setLargeIcon(default)
                    // A max of zero with indeterminate set to true gives a progress bar with no
                    // percentage.
                    b.setProgress(0, 0, true)
                    notifManager.notify(8475, b.build())

                    Handler(Looper.getMainLooper()).post {
                        prefs.edit().putBoolean("start_main_activity", true).apply()
                    };

                    // The first page was full, so the next offset equals its size, 100.
                    downloadVintages(vintagesInLibrary, vintagesDownloaded)
                } else {
                    val now = System.currentTimeMillis();
                    prefs.edit().remove("start_main_activity").apply()
                }
            } else {
                if (hasMore) {
                    downloadVintages(vintagesInLibrary, offset + vintagesDownloaded)
                } else {
                    // On the last page the notification goes and the flag is cleared, while an
                    // unsuccessful reply on any page leaves both as they are.
                    notifManager!!.cancel(8475)
                    val now = System.currentTimeMillis();
                    prefs.edit().remove("start_main_activity").apply()
                }
            }
        }
    }

}
