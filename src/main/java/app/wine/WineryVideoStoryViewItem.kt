package app.wine

/**
 * A winery's video story; regionName and countryName are shown only when both are known.
 */
class WineryVideoStoryViewItem(
    val videoUrl: String?,
    val wineryName: String?,
    val regionName: String?,
    val countryName: String?,
    val showReadMore: Boolean,
) : DomainItem(StoryType.WINERY_VIDEO_BANNER)
