/*
 * Fetches a vintage's region stories and then its region sponsorship, both keyed by the local
 * wine's region id. Each request uses Retrofit's synchronous execute, so the caller's dispatcher
 * decides which thread blocks. Parsed stories are cached in PremiumStoriesUseCase.storiesCache
 * under the region id and posted to regionStories. The sponsorship body is posted to
 * regionSponsorshipData. Exceptions and unsuccessful responses are swallowed, and the matching
 * LiveData is left unchanged.
 */
package app.viewmodels

import app.subscription.PremiumStoriesUseCase
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.jsonModels.EntityStoryResponse
import com.soltator.restmanager.jsonModels.RegionSponsorshipBackend
import retrofit2.Response

internal class FetchRegionDetails(private val vintage: Vintage, private val viewModel: VintageDetailsViewModel) {
suspend operator fun invoke() {
    // When the vintage has no local wine or region id, this block is skipped and nothing is
    // requested.
    vintage?.local_wine?.region_id?.toLong()?.let { id ->
        var resp: Response<EntityStoryResponse>? = null
        try {
            val entityStoryRequest = viewModel.api.getEntityStories(id, "region")
            resp = entityStoryRequest.execute()
        } catch (err: Exception) {
        }
        // resp stays null if execute threw, so this one check covers both thrown errors and HTTP
        // error codes.
        if (resp?.isSuccessful == true) {
            val body = viewModel.parseStoryItems(resp)
            val storiesCache = PremiumStoriesUseCase.storiesCache
            storiesCache.put(id, body)
            viewModel.regionStories.postValue(body)
        }
    }
    vintage?.local_wine?.region_id?.toLong()?.let { id ->
        var resp: Response<RegionSponsorshipBackend>? = null
        try {
            val sponsorshipRequest = viewModel.api.getRegionSponsorship(id)
            resp = sponsorshipRequest.execute()
        } catch (err: Exception) {
        }
        if (resp?.isSuccessful == true) {
            val body = resp.body()
            if (body != null) {
                // A missing regionId is filled with the requested id, so the posted body always
                // carries its region.
                if (body.regionId == null) {
                    body.regionId = id
                }
                viewModel.regionSponsorshipData.postValue(body)
            }
        }
    }
}
}
