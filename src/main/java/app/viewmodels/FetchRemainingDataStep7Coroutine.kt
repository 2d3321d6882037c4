/*
 * Runs a WineryReviewsJob synchronously on the calling thread for the vintage, the wine and its
 * winery.
 */
package app.viewmodels

import android.util.Log
import app.jobs.WineryReviewsJob
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.Wine

class FetchRemainingDataStep7Coroutine(private val viewModel: VintageDetailsViewModel, private val vintage: Vintage, private val wine: Wine) {
    operator fun invoke() {
        val vintageId = vintage.id
        val winemakerId = wine.id
        // winery_id is converted to Long for the job.
        val wineryId = wine.winery_id.toLong()

        try {
            WineryReviewsJob(winemakerId, vintageId, wineryId).run()
        } catch (e: Throwable) {
            Log.e(TAG, "Throwable", e)
        }
    }

    companion object {
        const val TAG = "y3"
    }
}
