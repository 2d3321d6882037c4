package app.viewmodels

import android.util.Log
import app.jobs.SimilarVintagesJob
import com.soltator.databasemanager.vivinomodels.Vintage

class VintageRefreshTask(
        private val viewModel: VintageDetailsViewModel,
        private val vintage: Vintage
) {
    suspend fun run() {
        // Any failure, including errors, is logged and swallowed, so callers never see it.
        try {
            SimilarVintagesJob(vintage.id).onRun()
            LoadSimilarWinesToBuyJob(vintage.id, viewModel).run()
        } catch (t: Throwable) {
            Log.e("y3", "Throwable", t)
        }
    }
}
