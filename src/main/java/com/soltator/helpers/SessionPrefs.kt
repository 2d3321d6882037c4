package com.soltator.helpers

/**
 * Values that last for one run of the app (e.g. the dish searched on the wine page): shared by
 * every holder and gone when the process ends.
 */
class SessionPrefs {

    fun put(value: String?, key: String) {
        synchronized(values) { values[key] = value }
    }

    fun contains(key: String): Boolean = synchronized(values) { values.containsKey(key) }

    private companion object {
        val values = HashMap<String, String?>()
    }
}
