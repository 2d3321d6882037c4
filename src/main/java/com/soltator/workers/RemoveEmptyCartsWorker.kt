/*
 * Deletes the server cart named by the "cart_id" input, asking for a retry when the call throws or
 * its response is unsuccessful.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.soltator.retrofit.ApiClient

class RemoveEmptyCartsWorker(context: Context, workerParameters: WorkerParameters) : ConnectedWorker(context, workerParameters) {
    override fun performWork(): Result {
        val cartId = inputData.getLong("cart_id", 0L)

        // A missing key reads as 0, so without a positive id nothing is sent and the work
        // succeeds.
        if (cartId > 0) {
            runCatching {
                ApiClient.getService().deleteCart(cartId).execute().apply {
                    if (isSuccessful.not()) {
                        return Result.retry()
                    }
                }
            }.getOrElse {
                return Result.retry()
            }
        }

        return Result.success()
    }
}
