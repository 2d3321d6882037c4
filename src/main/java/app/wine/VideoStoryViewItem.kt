package app.wine

/**
 * Video story; thumbnailUrl is shown until the video plays, and the button opens link.
 */
class VideoStoryViewItem(
    val videoUrl: String?,
    val isFullScreen: Boolean?,
    val thumbnailUrl: String?,
    val buttonText: String?,
    val link: String?,
) : DomainItem(StoryType.VIDEO_BANNER)
