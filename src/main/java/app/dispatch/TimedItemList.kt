package app.dispatch

import cache.KeyValueCache
import cache.LimitedCacheBuilder
import java.io.Serializable
import java.util.ArrayList
import com.google.common.base.Preconditions
import tracking.TrackedEvent

/**
 * items holds a list copy or a cache, depending on the constructor. The type lookups need the list
 * form and applyRateLimit needs the cache form; the other form throws ClassCastException.
 */
class TimedItemList {
    val items: Serializable

    constructor(list: ArrayList<*>) {
        items = ArrayList<Any?>(list)
    }

    constructor() {
        val builder = LimitedCacheBuilder()
        builder.setMaximumSize(500L)
        val level = builder.concurrencyLevel
        // This checks that the concurrency level is still unset (-1) before it is set to 4.
        Preconditions.checkState(level == -1, "concurrency level was already set to %s", level)
        builder.concurrencyLevel = 4
        items = builder.build() as Serializable
    }

    fun containsType(type: Class<*>): Boolean {
        for (item in items as List<TypedEntry>) {
            // This matches subclasses, unlike findByType, which needs the exact class.
            if (type.isAssignableFrom(item.javaClass))
                return true
        }
        return false
    }

    fun findByType(type: Class<*>): TypedEntry? {
        for (item in items as List<TypedEntry>) {
            if (item.javaClass == type)
                return item
        }
        return null
    }

    // Records the event's time and returns the smaller of it and the time recorded before, if any.
    fun applyRateLimit(event: TrackedEvent): Long? {
        val clazz = kotlin.jvm.internal.p_2.P(event)
        val cache = items as KeyValueCache
        val last = cache.getIfPresent(clazz) as Long?
        val time = event.timestamp
        // The new time is stored on every call, so the first call for a class returns null.
        cache.put(clazz, time)
        return last?.let { Math.min(it, time) }
    }
}
