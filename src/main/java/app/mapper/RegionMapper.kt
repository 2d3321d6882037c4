package app.mapper

import app.wine.GrapeItem
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.restmanager.vivinomodels.RegionBackend
import kotlinx.coroutines.flow.Flow

/**
 * The stored region fields of a fetched region (the backend model is a Region with extras). The
 * grapes arrive later through [grapes]; the stored region has no grape field, so they stay out.
 */
fun RegionBackend.toRegion(@Suppress("UNUSED_PARAMETER") grapes: Flow<List<GrapeItem>?>): Region =
    Region(id, name, seo_name, country, parent_id, background_image_id, sub_regions_count)
