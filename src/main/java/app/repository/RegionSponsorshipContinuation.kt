/*
 * Emits one Result holding the sponsorship view item for a region. A regionId of -1 fails at once,
 * and a cached sponsorship for the same region is reused. Otherwise a blocking backend call is
 * made, and its failures are reported as a ServerError with the HTTP code.
 */
package app.repository

import app.helpers.AppUtils
import app.wine.RegionSponsorshipViewItem
import com.soltator.helpers.Result
import com.soltator.restmanager.jsonModels.RegionSponsorshipBackend
import kotlinx.coroutines.flow.FlowCollector

class RegionSponsorshipContinuation(
    private val regionId: Long,
    private val repository: RegionRepositoryImpl,
): suspend (FlowCollector<Result<RegionSponsorshipViewItem>>) -> Unit {

    override suspend fun invoke(
        flow: FlowCollector<Result<RegionSponsorshipViewItem>>,
    ) {
        // -1 is not a valid region id
        if (regionId == -1L) {
            flow.emit(Result.Failure("getRegionSponsorship regionId is -1", null))
            return
        }

        // Use the in-memory sponsorship if it belongs to the requested region.
        val cachedValue = AppUtils.regionSponsorship
        // A null cache makes the left side null, which never equals a Long. A cache for region 5
        // with a request for region 7 also falls through to the backend.
        if (cachedValue?.regionId == regionId) {
            flow.emit(Result.Success(cachedValue.toRegionSponsorshipViewItem()))
            return
        }

        repository.api.getRegionSponsorship(regionId).execute().run {
            val item = body() as? RegionSponsorshipBackend
            if (isSuccessful && item != null) {
                flow.emit(Result.Success(item.toRegionSponsorshipViewItem()))
            } else {
                // parse error from the body if there is one
                val error = AppUtils.parseErrorFromResponse(this)?.error
                flow.emit(Result.ServerError(code(), error?.message, null))
            }
        }
    }
}
