/*
 * Logs a failed wine club request, then emits a Result.Failure with an empty message and the
 * exception attached, so the collector still gets a result.
 */
package checkout.viewmodels

import android.util.Log
import com.soltator.helpers.Result
import com.soltator.jsonModels.WineClub
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DeliveryAddressViewModel.WineClubErrorHandler(collector: FlowCollector<Result<List<WineClub>?>>, exception: Throwable) {
    Log.e(DELIVERY_ADDRESS_TAG, "Exception while performing getWineClubs api call! error:" + exception.message)
    collector.emit(Result.Failure("", exception))
}
