package app.wine

/**
 * Banner story: a headline and teaser over an image, with a button that opens link.
 */
class ImageStoryViewItem(
    val headline: String?,
    val buttonText: String?,
    val teaser: String?,
    val imageUrl: String?,
    val link: String?,
) : DomainItem(StoryType.IMAGE_BANNER)
