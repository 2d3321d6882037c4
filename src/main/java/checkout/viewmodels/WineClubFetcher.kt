/*
 * Runs the wine club request with execute(), blocking the calling thread. Any IOException
 * propagates to the caller, and the response is emitted as Success(body) or a Failure built from
 * the HTTP message.
 */
package checkout.viewmodels

import com.soltator.helpers.Result
import com.soltator.jsonModels.AcquisitionSource
import com.soltator.jsonModels.WineClub
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DeliveryAddressViewModel.WineClubFetcher(collector: FlowCollector<Result<List<WineClub>?>>, token: String,
 countryCode: String?, acquisitionSource: AcquisitionSource) {
    val apiResponse = api.getWineClubs(token, countryCode, acquisitionSource).execute()
    collector.emit(responseToResult(apiResponse))
}
