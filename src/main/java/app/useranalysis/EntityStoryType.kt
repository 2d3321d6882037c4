package app.useranalysis

/**
 * Which premium story set to fetch for an entity (a winery): its producer story, or where its
 * wines are available.
 */
enum class EntityStoryType {
    PRODUCER_STORY,
    PRODUCER_AVAILABILITY
}
