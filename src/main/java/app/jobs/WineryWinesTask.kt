/*
 * Downloads a winery's wines, saves them locally and then posts a WineryIdHolder. Inside one
 * transaction, each WineBackend is saved, given the winery id and updated. The request always
 * sends page 0, and fetchAll is passed through unchanged.
 */
package app.jobs

import app.helpers2.RequestStatus
import database.DatabaseHelper
import app.events.WineryIdHolder
import com.soltator.restmanager.vivinomodels.WineBackend
import org.greenrobot.eventbus.EventBus

class WineryWinesTask(val wineryId: Long, val fetchAll: Boolean) : BaseApiJob(2, WineryWinesTask::class.java.simpleName) {

    override fun onCancel(statusCode: Int, throwable: Throwable?) {
        EventBus.getDefault().post(kotlin.jvm.internal.c_2)
    }

    override fun onRun() {
        val vgri = RequestStatus.createRestInterface()
        val response = vgri.getWineryWines(wineryId, fetchAll, 0).execute()
        if (response.isSuccessful) {
            val wineBackends = response.body() as List<WineBackend>
            DatabaseHelper.beginNonExclusiveTransaction()
            try {
                for (backend in wineBackends) {
                    kotlin.jvm.internal.p_2.saveWineBackend(backend, false)
                    // winery_id is set after the save and written by the following update. Every
                    // stored wine then points at the requested winery, whatever value the server
                    // sent.
                    backend.winery_id = wineryId
                    backend.update()
                }
                DatabaseHelper.setTransactionSuccessful()
            } finally {
                DatabaseHelper.endTransaction()
            }
            // Reached only after a successful response and a committed transaction. A failed
            // response posts nothing.
            EventBus.getDefault().post(WineryIdHolder(wineryId))
        }
    }
}
