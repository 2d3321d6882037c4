/*
 * Performs logout off the main thread. The task tells its weakly held listener it started, empties
 * the on-disk API cache, runs clearUserData, then reports that it finished. clearUserData is the
 * shared wipe: it unregisters the push token, cancels network calls when asked, and resets
 * in-memory caches, analytics and sessions. It then deletes the account or logs out, clears
 * preferences, deletes image caches, jobs and database rows, and reinitializes state. Values such
 * as the device uuid, user id and tweak overrides are read before the clear and written back after
 * it.
 */
package com.soltator.helpers

import adventures.AdventureRepository
import android.content.SharedPreferences
import android.os.AsyncTask
import android.util.Log
import app.api.CacheProvider
import app.api.DispatcherProvider
import app.api.ServiceLocator
import app.api.ServiceProvider
import app.api.AnalyticsTracker
import app.api.TrackerProvider
import app.callbacks2.MagicLinkActivity2
import checkout.AsyncExecutor
import com.twitter.sdk.android.core.TwitterCore
import com.soltator.CoreApplication
import com.soltator.jsonModels.AcquisitionSource
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.startup.AnalysisInitializer
import com.soltator.workers.LoadServerDataWorker
import database.DatabaseHelper
import app.events.StatusEvent
import app.defaults.ExploreCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import tweaks.OverrideTweaksProvider
import java.io.File
import java.lang.ref.WeakReference

/**
 * Logs the user out, by clearing all existing information.
 */
class LogoutTask(private val restInterface: SoltatorGoRestInterface, private val preferences: SharedPreferences, listener: LogoutListener?, private val skipServerLogout: Boolean, private val deleteAccount: Boolean) : AsyncTask<Void, Void, Void>() {
    /**
     * Weak, so a pending task does not keep the listener alive. If the listener is collected, the
     * callbacks are skipped.
     */
    private val listenerRef: WeakReference<LogoutListener>

    interface LogoutListener {
        fun onLogoutFinished()
        fun onLogoutStarted()
    }

    /**
     * Convenience form that compiles only because MagicLinkActivity2 is a LogoutListener. It
     * always logs out on the server and never deletes the account.
     */
    constructor(restInterface: SoltatorGoRestInterface, preferences: SharedPreferences, listener: MagicLinkActivity2?) : this(restInterface, preferences, listener, false, false)

    init {
        this.listenerRef = WeakReference<LogoutListener>(listener)
    }

    /**
     * Runs on the AsyncTask worker thread, between onPreExecute and onPostExecute on the main
     * thread, so the blocking calls in clearUserData stay off the UI thread.
     */
    override fun doInBackground(vararg params: Void?): Void? {
        clearCache()
        return null
    }

    override fun onPreExecute() {
        val listener = listenerRef.get()
        listener?.onLogoutStarted()
    }

    override fun onPostExecute(result: Void?) {
        val listener = listenerRef.get()
        listener?.onLogoutFinished()
    }


    companion object {
        /**
         * Recursively deletes the files inside a directory.
         *
         * @param file Directory whose files are deleted.
         */
        fun deleteRecursively(file: File) {
            // Only files are removed: subdirectories and the root are emptied but kept. A missing
            // path or a null listing does nothing, and failed deletes are ignored.
            if (file.exists()) {
                val files = file.listFiles()
                if (files != null) {
                    for (innerFile in files) {
                        if (innerFile.isDirectory) {
                            deleteRecursively(innerFile)
                        } else {
                            innerFile.delete()
                        }
                    }
                }
            }
        }

        /**
         * Blocking, so call it from a background thread. keepUserId decides whether the user id
         * survives in both preference stores.
         */
        fun clearUserData(tracker: AnalyticsTracker, restInterface: SoltatorGoRestInterface, preferences: SharedPreferences, cancelOkHttpRequests: Boolean, skipServerLogout: Boolean, deleteAccount: Boolean, keepUserId: Boolean) {
            val pushToken = preferences.getString("push_token", null)
            // Unregisters the push token first, while the stored values are still present. A
            // network failure is logged and the logout continues.
            if (pushToken != null) {
                try {
                    restInterface.deletePushToken(pushToken).execute()
                } catch (e: Exception) {
                    Log.e("o2", "Exception", e)
                }

            }
            // StatusEvent(1) here and StatusEvent(2) at the end bracket the wipe for EventBus
            // subscribers.
            EventBus.getDefault().post(StatusEvent(1))

            // Clear in memory caches
            synchronized(ExploreCache.cache) {
                ExploreCache.cache.map.clear()
            }

            // As with the explore cache, the lock is the collection itself, so the clear does not
            // interleave with other code synchronizing on it.
            synchronized(CartCounter.cartBackends) {
                CartCounter.cartBackends.clear()
            }

            OnboardingHelper.cancelledSoltatorButtonInFilterTab = false
            AsyncExecutor.acquisitionSource = AcquisitionSource.ORGANIC
            val userId: Long
            val deviceUuid: String?
            if (cancelOkHttpRequests) {
                val okHttpClient = ServiceLocator.get(CoreApplication.instance, DispatcherProvider::class.java).dispatchers()
                okHttpClient.dispatcher.queuedCalls().size
                okHttpClient.dispatcher.runningCalls().size
                okHttpClient.connectionPool.connectionCount()
                // Cancels every queued and running request on the shared client before
                // ApiClient.reset, so no request started before the logout completes normally.
                okHttpClient.dispatcher.cancelAll()
                ApiClient.reset()
            }
            LoadServerDataWorker.clearLastSync(preferences)
            // Clear the Twitter session
            TwitterCore.getInstance().sessionManager.clearActiveSession()
            tracker.reset()
            // The uuid and user id are read before any clear below. The uuid is written back near
            // the end so the device keeps it, and userId falls back to 0 if absent.
            deviceUuid = CoreApplication.getOrCreateDeviceUuid(preferences)
            userId = preferences.getLong("userId", 0L)
            // Account deletion skips the logout request and restores neither profile_modified nor
            // tweak overrides.
            if (deleteAccount) {
                // Delete the user on the server, clear the preferences and flag the account as deleted
                var accountDeleted = false
                try {
                    accountDeleted = restInterface.deleteUser(userId).execute().isSuccessful
                } catch (e: Exception) {
                    Log.e("o2", "Exception", e)
                }
                preferences.edit().clear().apply()
                // A separate apply after clear(). Applies take effect in order, so this flag
                // outlives the wipe. It is only set when the server confirmed the deletion.
                if (accountDeleted) {
                    preferences.edit().putBoolean("account_deleted", true).apply()
                }
            } else {
                // skipServerLogout only skips this request. Local data is wiped either way, and a
                // failed request is logged and ignored.
                if (!skipServerLogout) {
                    try {
                        restInterface.logout().execute()
                    } catch (e: Exception) {
                        Log.e("o2", "Exception", e)
                    }

                }
                // Keep the email, the profile_modified flag and the overridden tweaks across the clear
                val email = preferences.getString("prefs_email", null)
                val profileModifiedFlag = preferences.getBoolean("profile_modified", false)
                // Overrides are captured before the clear and handed back to the same use case
                // after it, so they survive the logout.
                val tweaksViewModel = ServiceLocator.get(CoreApplication.instance, OverrideTweaksProvider::class.java).tweaksUseCase()
                val overridenTweaks = tweaksViewModel.getOverrides()
                preferences.edit().clear().apply()
                // Re-adds profile_modified with its old value, false if it was unset. Applies land
                // in order, so this write follows the clear.
                preferences.edit().putBoolean("profile_modified", profileModifiedFlag).apply()
                if (keepUserId) {
                    //Add userId back.
                    preferences.edit().putLong("userId", userId).apply()
                }
                tweaksViewModel.setOverrides(overridenTweaks)
                val logoutUseCase = ServiceLocator.get(CoreApplication.instance, ServiceProvider::class.java).service()
                // Fire-and-forget on an IO scope. It is not awaited, so it may still be running
                // when clearUserData returns.
                CoroutineScope(Dispatchers.IO).launch { app.subscription.clearUserData(logoutUseCase) }
                // The saved email is not written back. It only decides whether a "uuid"-prefixed
                // key for that address is stored, and only for addresses containing
                // "@staff.example".
                if (email != null && email.contains("@staff.example")) {
                    preferences.edit().putString("uuid$email", "dummy").apply()
                }
            }

            // getCurrentUserId reads the id from the "wine_list" file, which the clear above leaves.
            if (!keepUserId) CoreApplication.instance.wineListPreferences.edit().remove("userId").apply()

            // Reset the uuid to the same value as before
            preferences.edit().putString("device_uuid", deviceUuid).apply()

            // Delete previously saved large/small thumbs if any
            deleteRecursively(File(CoreApplication.instance.getCacheDir().toString() + "/Wines/Thumbs/"))
            deleteRecursively(File(ImageFileHelper.getLargeImageCacheDir()))

            // Clear pending jobs
            val jobManager = ServiceLocator.get(CoreApplication.instance, CacheProvider::class.java).cache()
            jobManager.clear()

            // Row deletion runs in one transaction marked successful, so it commits as a whole at
            // endTransaction.
            DatabaseHelper.beginNonExclusiveTransaction()
            DatabaseHelper.deleteAllData()
            DatabaseHelper.setTransactionSuccessful()
            DatabaseHelper.endTransaction()

            // Clear the in-memory adventures cache
            val adventureRepository = AdventureRepository.getInstance()
            synchronized(adventureRepository) {
                adventureRepository.cache.clear()
            }

            // Runs after the database and preferences are wiped, so it starts from the empty
            // session and cleared preferences.
            TrackingEvent2.initSmartOrders(DatabaseHelper.getInstance().session, preferences)
            EventBus.getDefault().post(StatusEvent(2))

            AnalysisInitializer().start(CoreApplication.instance)

        }

    }

    /**
     * Deletes the top-level files in api_cache, logging and continuing past any failure. It then
     * runs clearUserData with network cancellation on and keepUserId false.
     */
    fun clearCache() {
        val context = CoreApplication.instance
        try {
            val cacheDir = File(context.cacheDir, "api_cache")
            val files = cacheDir.listFiles()
            if (files != null) {
                for (file in files) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            Log.e("d", "Exception", e)
        }
        clearUserData(ServiceLocator.get(CoreApplication.instance, TrackerProvider::class.java).tracker(), restInterface, preferences, true, skipServerLogout, deleteAccount, false)
    }
}
