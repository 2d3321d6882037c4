/*
 * Wraps the key-value store for strings. Reads never return null, and writes of null delete the
 * key.
 */
package com.soltator.helpers

import app.api.KeyValueStore

class StringPreferenceStore(private val keyValueStore: KeyValueStore) {
    fun getString(key: String): String {
        val value = keyValueStore.getRawString(key)
        // A missing value and an empty value both read as "".
        return if (value.isNullOrEmpty()) "" else value
    }

    fun putString(key: String, value: String?) {
        // The store takes the value first and the key second.
        if (value != null) keyValueStore.putObject(value, key) else keyValueStore.remove(key)
    }
}
