package app.discover

/**
 * Rank maps used for sorting by order.
 */
internal class RankMaps {
    /**
     * Each value is the rank a comparator sorts by. Country keys are codes (String).
     */
    val styleIds = LinkedHashMap<Long, Int>()
    val regionIds = LinkedHashMap<Long, Int>()
    val countryIds = LinkedHashMap<String, Int>()
    val foodIds = LinkedHashMap<Long, Int>()
}
