/*
 * Orders regions by the position of their ids in ids; an id not listed gets index -1 and sorts
 * first.
 */
package app.elbevik

import com.soltator.databasemanager.vivinomodels.Region
import kotlin.jvm.internal.Lambda

class RegionIdOrderComparator2(val ids: List<Long>) : Lambda<Int>(2), (Region, Region) -> Int {
    override fun invoke(region1: Region, region2: Region) =
        ids.indexOf(region1.id).compareTo(ids.indexOf(region2.id))
}
