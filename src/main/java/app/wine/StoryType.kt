package app.wine

/**
 * Kind of a story page. The first three are the entity story kinds, in the order the related
 * stories row reads them by ordinal; the others name the source of a story action.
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
    REGION,
    USER_SCAN,
    VIDEO,
    WINERY_IMAGE,
    WINERY_VIDEO,
}
