/*
 * Carries an optional region id, name, and image and video URLs, as a DomainItem fixed to
 * StoryType.REGION_CARD_BANNER.
 */
package app.wine

class RegionDomainItem(
    val regionId: Long?,
    val name: String?,
    val imageUrl: String?,
    val videoUrl: String?
) : DomainItem(StoryType.REGION_CARD_BANNER)
