package app.dispatch

import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import java.io.Serializable
import java.util.ArrayList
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
        val builder = CacheBuilder.newBuilder()
        builder.maximumSize(500L)
        // concurrencyLevel() checks that the level is still unset before it is set to 4.
        builder.concurrencyLevel(4)
        items = builder.build<Any, Any>() as Serializable
    }

    fun containsType(type: Class<*>): Boolean {
        for (item in items as List<Any>) {
            // This matches subclasses, unlike findByType, which needs the exact class.
            if (type.isAssignableFrom(item.javaClass))
                return true
        }
        return false
    }

    fun findByType(type: Class<*>): Any? {
        for (item in items as List<Any>) {
            if (item.javaClass == type)
                return item
        }
        return null
    }

    // Records the event's time and returns the smaller of it and the time recorded before, if any.
    fun applyRateLimit(event: TrackedEvent): Long? {
        val clazz = event.javaClass
        @Suppress("UNCHECKED_CAST")
        val cache = items as Cache<Any, Any>
        val last = cache.getIfPresent(clazz) as Long?
        val time = event.timestamp
        // The new time is stored on every call, so the first call for a class returns null.
        cache.put(clazz, time)
        return last?.let { Math.min(it, time) }
    }
}
