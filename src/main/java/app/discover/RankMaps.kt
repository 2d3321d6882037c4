package app.discover

/**
 * Rank maps used for sorting by order.
 */
internal class RankMaps {
    /**
     * Each value is the user's average rating for that filter value. Country keys are codes
     * (String).
     */
    val styleIds = LinkedHashMap<Long, Float>()
    val grapeIds = LinkedHashMap<Long, Float>()
    val regionIds = LinkedHashMap<Long, Float>()
    val countryIds = LinkedHashMap<String, Float>()
}
