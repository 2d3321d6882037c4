package regiondata

import com.soltator.wine_adventure.presentation.region.RegionViewModel
import com.soltator.wine_adventure.presentation.region.RequestRegionInfoCoroutine

/**
 * Requests the region last asked for again (for example when the page resumes). Before the first
 * request (regionId -1) there is nothing to refresh.
 */
fun refreshRegion(viewModel: RegionViewModel) {
    val regionId = viewModel.regionId
    if (regionId < 0L) return
    RequestRegionInfoCoroutine(viewModel, regionId)
}
