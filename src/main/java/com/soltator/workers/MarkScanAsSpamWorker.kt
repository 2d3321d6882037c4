/*
 * Deletes a label scan on the server and then in the local database, loading the scan by its
 * "localLabelId" input. enqueue queues each request behind earlier ones of the same unique name.
 */
package com.soltator.workers

import android.content.Context
import android.text.TextUtils
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.soltator.databasemanager.vivinomodels.LabelScan
import java.util.Objects
import app.work.WorkRequestBuilder

class MarkScanAsSpamWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {
    override fun performWork(): Result {
        val localLabelId: Long = getLong2("localLabelId")
        val scan: LabelScan? = daoSession.labelScanDao.load(localLabelId)
        Objects.toString(scan)
        val result: Result = if (scan != null) {
            // The server id is used first. The processing id is used only when there is no id and
            // the processing id is non-empty. With neither, no request is sent.
            if (scan.id != null) {
                api.deleteLabel(scan.id.toString()).execute()
            } else if (!TextUtils.isEmpty(scan.processing_id)) {
                api.deleteLabel(scan.processing_id).execute()
            }
            // The local row is deleted whatever HTTP status the delete call returned.
            scan.delete()
            success()
        } else {
            // A scan missing from the local database leaves nothing to remove.
            success()
        }
        return result
    }

    companion object {
        @JvmStatic
        fun enqueue(context: Context, labelScan: LabelScan) {
            val uploadWorkRequest = WorkRequestBuilder(MarkScanAsSpamWorker::class.java)
                .setWorkName("queue_1")
                .addInput(labelScan)
                .build()
            System.currentTimeMillis()
            // APPEND under the first tag's name makes these requests run one after another, in the
            // order they were enqueued.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    uploadWorkRequest.tags.elementAt(0),
                    ExistingWorkPolicy.APPEND,
                    uploadWorkRequest
                )
                .result
        }
    }
}
