package app.wine

/**
 * Kind of a story page; a story action names the kind of page it came from. The first three are
 * the entity story kinds, in the order the related stories row reads them by ordinal.
 */
enum class StoryType {
    IMAGE_BANNER,
    VIDEO_BANNER,
    IMAGE,
    WINERY_IMAGE_BANNER,
    WINERY_VIDEO_BANNER,
    REGION_CARD_BANNER,
    PERFECT_BOTTLE,
    SCAN_IMAGE,
}
