package cache

/** A value kept in memory, with the time it was stored. */
class CachedValue(val value: Any?, val storedAt: Long = System.currentTimeMillis())
