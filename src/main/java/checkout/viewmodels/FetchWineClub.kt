/*
 * Loads wine clubs for a user by running the view model's fetcher inside a flow, sending thrown
 * errors to its error handler and posting successful results to wineClubs.
 */
package checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import com.soltator.helpers.Result
import com.soltator.jsonModels.AcquisitionSource
import com.soltator.jsonModels.WineClub
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class FetchWineClub(
    private val viewModel: DeliveryAddressViewModel,
    private val userId: String?,
    private val token: String?,
    private val acquisitionSource: AcquisitionSource?
) {
    suspend operator fun invoke() {
        // Both userId and acquisitionSource must be non-null; a null one throws inside the flow
        // and goes to the error handler.
        flow<Result<List<WineClub>?>> { viewModel.WineClubFetcher(this, userId!!, token, acquisitionSource!!) }
            .catch { viewModel.WineClubErrorHandler(this, it) }
            .collect(
                WineClubResultCollector<List<WineClub>?>(viewModel)
            )
    }

    class WineClubResultCollector<T>(
        private val viewModel: DeliveryAddressViewModel,
    ): FlowCollector<Result<T>> {
        override suspend fun emit(value: Result<T>) {
            // Only Success values are posted; other results are dropped.
            if (value is Result.Success<T>) {
                (viewModel.wineClubs as MutableLiveData<T>).postValue(value.body)
            }
        }
    }
}
