/*
 * Downloads the JSON at the "url" input and stores the response body in syncManager under
 * "adr_info_json_as_string". runCatching swallows every error and the job always returns Success,
 * so it is never retried.
 */
package com.soltator.workers

import android.content.Context
import android.net.Uri
import androidx.work.WorkerParameters

class FetchAdrJsonWorker(context: Context, params: WorkerParameters) : ConnectedWorker(context, params) {
    override fun performWork(): Result {
        runCatching {
            val url = inputData.getString("url")
            // A null or empty url skips the request entirely.
            if (!url.isNullOrEmpty()) {
                val adrUrl = Uri.parse(url)
                val response = api.getAdrInfo(adrUrl).execute()

                if (response.isSuccessful) {
                    val adrInfo = response.body()
                    adrInfo?.let {
                        syncManager.setObject(it, "adr_info_json_as_string")
                    }
                }

            }
        }

        return Result.Success()
    }
}
