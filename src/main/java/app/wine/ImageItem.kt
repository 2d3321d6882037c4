package app.wine

/**
 * Full-page image story with a button that opens link.
 */
class ImageItem(
    val imageUrl: String?,
    val buttonText: String?,
    val link: String?,
) : DomainItem(StoryType.IMAGE)
