/*
 * Slideshow image with optional caption, location and credit, passed to DomainItem as
 * StoryType.IMAGE.
 */
package app.wine

class SlideshowItem(
    val caption: String?,
    val imageLocation: String?,
    val credit: String?
) :
    DomainItem(StoryType.IMAGE)
