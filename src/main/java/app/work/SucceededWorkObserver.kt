/*
 * Filters a batch of WorkInfo and passes to the wrapped observer only the entries whose
 * success_timestamp output is at or after the helper's creation time.
 */
package app.work

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

class SucceededWorkObserver(
    private val helper: UniqueWorkHelper,
    private val observer: Observer<in WorkInfo>,
) : (List<WorkInfo>) -> Unit {

    override fun invoke(list: List<WorkInfo>) =
        list.forEach { workInfo ->
            val key: String = "success_timestamp"
            // When the timestamp is missing, it defaults to createdAt, so the entry passes.
            val successDate = workInfo.outputData.getLong(key, helper.createdAt)
            if (successDate >= helper.createdAt) {
                observer.onChanged(workInfo)
            }
        }
}
