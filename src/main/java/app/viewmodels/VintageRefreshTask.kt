package app.viewmodels

import android.util.Log
import java.util.concurrent.CancellationException
import app.jobs.SimilarVintagesJob
import com.soltator.databasemanager.vivinomodels.Vintage

class VintageRefreshTask(
        private val viewModel: VintageDetailsViewModel,
        private val vintage: Vintage
) {
    suspend fun run() {
        // Any failure other than cancellation, including errors, is logged and swallowed, so callers never see it.
        try {
            SimilarVintagesJob(vintage.id).onRun()
            LoadSimilarWinesToBuyJob(vintage.id, viewModel).run()
        } catch (c: CancellationException) {
            throw c
        } catch (t: Throwable) {
            Log.e("y3", "Throwable", t)
        }
    }
}
