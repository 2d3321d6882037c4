package app.useranalysis

/**
 * The kind of entity whose stories are requested.
 */
enum class EntityStoryType2 {
    Region
}
