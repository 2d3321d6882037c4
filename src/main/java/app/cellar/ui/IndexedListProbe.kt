package app.cellar.ui

/**
 * Always returns null. The lookup still throws for an out-of-range index.
 */
class IndexedListProbe(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is only looked up; items carry no content type
        items[index]
        return null
    }
}
