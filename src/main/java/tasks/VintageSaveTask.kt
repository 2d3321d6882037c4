package tasks

import android.util.Log
import com.soltator.helpers.VintageSyncHelper
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import com.soltator.workers.ConnectedWorker

/**
 * Stores one downloaded page of the user's wines: the first [count] entries of [vintages], in one
 * database transaction, so a page is saved whole or not at all.
 */
class VintageSaveTask(
    private val worker: ConnectedWorker,
    private val vintages: List<*>,
    private val count: Int
) : Runnable {
    override fun run() {
        try {
            worker.daoSession.runInTx {
                vintages.take(count).forEach { VintageSyncHelper.saveForCurrentUser(it as UserVintageBackend) }
            }
        } catch (e: RuntimeException) {
            Log.e("VintageSaveTask", "Saving a page of $count wines failed", e)
        }
    }
}
