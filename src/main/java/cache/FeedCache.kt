package cache

/**
 * The for-you feed kept in memory between visits: the page shown last ([current]) and the loaded
 * items by id, with [keys] in feed order. A pull to refresh clears all three.
 */
object FeedCache {
    @JvmField
    var current: Any? = null

    @JvmField
    val entries = HashMap<String, Any>()

    @JvmField
    val keys = ArrayList<String>()
}
