/*
 * Wraps a LinkedHashMap kept in access order, so get and put move a key to the end and entries
 * lists the least recently used first.
 */
package app.cache2

class LruCache2<K : Any, V : Any> {

    val map = LinkedHashMap<K, V>(0, 0.75f, true)

    fun get(key: K): V? {
        return map[key]
    }

    fun entries(): Set<Map.Entry<K, V>> {
        return map.entries
    }

    fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    fun put(key: K, value: V): V? {
        return map.put(key, value)
    }

    fun remove(key: K): V? {
        return map.remove(key)
    }

}
