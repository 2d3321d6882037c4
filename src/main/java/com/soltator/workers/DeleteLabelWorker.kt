package com.soltator.workers

import android.content.Context
import android.text.TextUtils
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

class DeleteLabelWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {
    override fun performWork(): ListenableWorker.Result {
        val localLabelId = getLong2("localLabelId")
        val labelScan = daoSession.labelScanDao.load(localLabelId)
        val labelScanId = getString2("processingId")
        val id: Long? = labelScan.id

        // The server id takes precedence; processingId is used only when the id is null or 0, and with
        // neither the work fails.
        if(id != null && id != 0L) {
            // The response is not inspected; success is returned once the call completes.
            api.deleteLabel(id.toString()).execute()
        } else if(!TextUtils.isEmpty(labelScanId)) {
            api.deleteLabel(labelScanId).execute()
        } else {
            return ListenableWorker.Result.Failure()
        }

        return ListenableWorker.Result.Success()
    }

}
