/*
 * Fetches the best-rated vintages for the wine's winery and posts them to the view model's
 * styleInfoData.
 */
package app.viewmodels

import android.util.Log
import app.jobs.WineryBestRatedTask
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.Wine

class FetchRemainingDataStep8Coroutine(private val viewModel: VintageDetailsViewModel, private val vintage: Vintage, private val wine: Wine) {
    operator fun invoke() {
        val vintageId = vintage.id
        val wineryId = wine.winery_id.toLong()
        try {
            // Runs synchronously on the caller's thread.
            val vintageSelection = WineryBestRatedTask(vintageId, wineryId).fetchBestRatedVintages()
            // A null selection posts nothing and leaves the previous value in place.
            vintageSelection?.let { viewModel.styleInfoData.postValue(it) }
        } catch (e: Throwable) {
            Log.e(TAG, "Throwable", e)
        }
    }

    companion object {
        const val TAG = "y3"
    }
}
