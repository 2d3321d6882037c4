package cache

/** Up to four text parts and an id that together name one cache entry; any of them may be missing. */
class CacheKey(
    val first: String?,
    val second: String?,
    val third: String?,
    val fourth: String?,
    val id: Long?,
)
