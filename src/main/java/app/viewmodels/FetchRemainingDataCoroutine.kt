package app.viewmodels

import android.util.Log
import app.jobs.FetchWinePricesJob
import com.soltator.databasemanager.vivinomodels.Wine
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that fetches data for the wine and posts it to the view model.
 */
internal class FetchRemainingDataCoroutine(
    private val viewModel: VintageDetailsViewModel,
    private val wine: Wine
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val wineId = wine.id

        // Any failure, cancellation included, is logged and dropped; checkoutPricesData keeps its
        // previous value.
        try {
            val prices = FetchWinePricesJob.fetchWineIndexPrices(wineId)
            viewModel.checkoutPricesData.postValue(prices)
        } catch (throwable: Throwable) {
            Log.e("y3", "Throwable", throwable)
        }
    }
}
