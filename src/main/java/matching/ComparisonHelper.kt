package matching

object ComparisonHelper {
    /** Gives an item a score; items with higher scores sort first. */
    fun interface Scorer {
        fun score(item: Any?): Int
    }
}
