package app.useranalysis

/**
 * Which premium story set to fetch for an entity (a winery): its producer story, or where its
 * wines are available.
 */
enum class EntityStoryType(
    /** The value of the entity-stories request's type parameter. */
    val issues: String
) {
    PRODUCER_STORY("producer_story"),
    PRODUCER_AVAILABILITY("producer_availability")
}
