package checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import com.soltator.helpers.Result
import com.soltator.jsonModels.AcquisitionSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class FetchWineClub(
    private val viewModel: DeliveryAddressViewModel,
    private val userId: String?,
    private val token: String?,
    private val acquisitionSource: AcquisitionSource?
) {
    suspend operator fun invoke() {
        // The fetcher serves as the producer block of the flow.
        val apiRequestFactory = WineClubFetcher(viewModel, userId, token, acquisitionSource)
        val observer = flow(apiRequestFactory)
        val errorMapper = WineClubErrorHandler()
        a00.p_2(observer, errorMapper).collect(
            WineClubResultCollector(viewModel)
        )
    }

    class WineClubResultCollector<T>(
        private val viewModel: DeliveryAddressViewModel,
    ): FlowCollector<Result<T>> {
        /**
         * Only successes reach the wine-club LiveData. Every other result is dropped here.
         */
        override suspend fun emit(value: Result<T>) {
            if (value is Result.Success<T>) {
                (viewModel.getWineClubs() as MutableLiveData<T>).postValue(value.body)
            }
        }
    }
}
