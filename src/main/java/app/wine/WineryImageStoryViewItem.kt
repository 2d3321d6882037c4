package app.wine

/**
 * A winery's image story; region and country are shown only when both are known.
 */
class WineryImageStoryViewItem(
    val imageUrl: String?,
    val wineryName: String?,
    val region: String?,
    val country: String?,
    val showReadMore: Boolean,
) : DomainItem(StoryType.WINERY_IMAGE_BANNER)
