/*
 * Enqueues one-time work under a unique name and reports the latest success of a named unique work
 * to an observer tied to a lifecycle. The cutoff is createdAt, fixed when the helper is built:
 * only successes stamped at or after it are reported.
 */
package app.work

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery

class UniqueWorkHelper(private val context: Context) {

    val createdAt: Long = System.currentTimeMillis()

    @SuppressLint("RestrictedApi")
    fun enqueueWork(workRequest: OneTimeWorkRequest, policy: ExistingWorkPolicy) {
        WorkManager.getInstance(context)
            .beginUniqueWork(workRequest.tags.elementAt(0), policy, workRequest).enqueue()
    }

    fun observeUniqueWork(
        uniqueWorkName: String,
        owner: LifecycleOwner,
        observer: Observer<in WorkInfo>,
    ) {
        val query = WorkQuery.Builder
            .fromUniqueWorkNames(listOf(uniqueWorkName))
            .addStates(listOf(WorkInfo.State.SUCCEEDED))
            .build()

        WorkManager
            .getInstance(context)
            .getWorkInfosLiveData(query)
            .observe(owner, Observer { list ->
                // Newest succeeded work of this name that finished after this helper was created
                list.fold<WorkInfo, WorkInfo?>(null) { acc, info ->
                    if (info.tags.contains(uniqueWorkName)) {
                        // A missing timestamp reads as 0, which falls below any real creation
                        // time, so that work is skipped. For example, with createdAt 1000,
                        // successes stamped 900, 1200 and 1500 yield the 1500 one. On a tie the
                        // earlier entry is kept, because the comparison is strict.
                        val successDate = info.outputData.getLong("success_timestamp", 0L)
                        if (successDate >= createdAt && (acc == null || successDate > acc.outputData.getLong("success_timestamp",
                                0L))) {
                            info
                        } else {
                            acc
                        }
                    } else {
                        acc
                    }
                }?.also {
                    // Nothing is delivered when no entry qualifies.
                    observer.onChanged(it)
                }
            })
    }
}
