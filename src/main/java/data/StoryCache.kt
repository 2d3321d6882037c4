package data

import app.wine.DomainItem
import java.util.concurrent.ConcurrentHashMap

/** The story items last loaded for each winery, by winery id, kept for the process lifetime. */
object StoryCache {
    @JvmField
    val entries: MutableMap<Long, List<DomainItem>> = ConcurrentHashMap()
}
