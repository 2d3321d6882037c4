/*
 * Describes a region with its location, media, counts and grapes. parentRegions and subRegions
 * hold the same type, so regions nest into trees, and data-class equals and hashCode recurse
 * through those lists.
 */
package app.wine

data class RegionViewItem(
    val id: Long,
    val name: String?,
    val latitude: Double?,
    val longitude: Double?,
    val backgroundImage: String?,
    val backgroundVideo: String?,
    val countryCode: String?,
    val countryName: String?,
    val wineriesCount: Int?,
    val winesCount: Int?,
    val parentRegions: List<RegionViewItem>?,
    val subRegions: List<RegionViewItem>?,
    val grapes: List<GrapeItem>?
)
