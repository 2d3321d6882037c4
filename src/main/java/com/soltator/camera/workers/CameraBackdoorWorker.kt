/*
 * Reads a URI from the worker input, downloads the file named by its scan_label_url query
 * parameter and posts it on the default EventBus, as a CacheFileHolder when scan_mode is WINE_LIST
 * and otherwise as a FileHolder. A missing or empty uri counts as success with nothing done, while
 * a missing url or a failed download gives failure.
 */
package com.soltator.camera.workers

import android.content.Context
import androidx.core.net.toUri
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.events.CacheFileHolder
import app.events.FileHolder
import app.useranalysis.ViewMode
import com.soltator.helpers.downloadToFile
import com.soltator.workers.ConnectedWorker
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class CameraBackdoorWorker(
    context: Context,
    workerParams: WorkerParameters,
) : ConnectedWorker(context, workerParams) {

    override fun performWork(): Result =
        runBlocking {
            val uriString = inputData.getString("uri")

            return@runBlocking if (!uriString.isNullOrEmpty()) {
                val backdoorUri = uriString.toUri()
                val urlToDownload = backdoorUri.getQueryParameter("scan_label_url")
                // Any scan_mode other than WINE_LIST, compared ignoring case, falls back to
                // SINGLE, and so does an empty or absent one; for example wine_list gives
                // WINE_LIST.
                val backdoorMode = backdoorUri.getQueryParameter("scan_mode")?.let {
                    if (it.isNotEmpty() && ViewMode.WINE_LIST.name.equals(
                            it,
                            true,
                        )
                    ) {
                        ViewMode.WINE_LIST
                    } else {
                        ViewMode.SINGLE
                    }
                } ?: ViewMode.SINGLE

                if (urlToDownload != null && urlToDownload.isNotEmpty()) {
                    // runBlocking holds the worker thread through this pause and the download.
                    delay(200L)
                    try {
                        val file = urlToDownload.toUri().downloadToFile()
                        if (ViewMode.WINE_LIST == backdoorMode) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(CacheFileHolder(file))
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault().post(FileHolder(file))
                        }
                        success()
                    } catch (_: Exception) {
                        Result.failure()
                    }
                } else {
                    Result.failure()
                }
            } else {
                // A missing uri is treated as nothing to do rather than as an error.
                success()
            }
        }
}
