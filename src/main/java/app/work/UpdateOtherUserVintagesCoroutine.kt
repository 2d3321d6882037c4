/*
 * Points every user vintage of one loaded vintage at a new drinking window id and saves each one;
 * if the load returns null, nothing changes.
 */
package app.work

import com.soltator.workers.EditDrinkingWindowWorker

class UpdateOtherUserVintagesCoroutine(
    private val worker: EditDrinkingWindowWorker,
    private val vintageId: Long?,
    private val drinkingWindowId: Long?,
) {
    fun updateVintages() =
        worker.daoSession.vintageDao.load(vintageId)?.userVintageList?.forEach { vintage ->
            vintage.drinking_window_id = drinkingWindowId
            vintage.update()
        }
}
