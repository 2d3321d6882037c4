package regiondata

import com.soltator.retrofit.ApiClient
import com.soltator.wine_adventure.presentation.region.RegionViewModel

/**
 * Fills in the details of the shown region [regionId] that the first load leaves out (its
 * location and background video) and publishes them once. A failed request or another region
 * being shown by then leaves the state as it is.
 */
fun loadRegionDetails(viewModel: RegionViewModel, regionId: Long) {
    val current = viewModel.currentState ?: return
    if (current.regionId != regionId || current.latitude != null || current.backgroundVideo != null) return
    val region = try {
        val response = ApiClient.getService().getRegion(regionId).execute()
        if (response.isSuccessful) response.body() else null
    } catch (e: Exception) {
        null
    } ?: return
    val latest = viewModel.currentState ?: return
    if (latest.regionId != regionId) return
    viewModel.publish(
        latest.copy(
            latitude = region.location?.latitude,
            longitude = region.location?.longitude,
            backgroundVideo = region.backgroundVideo,
        )
    )
}
