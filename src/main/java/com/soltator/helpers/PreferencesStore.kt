/*
 * Implements both key-value interfaces directly on SharedPreferences. Reads pass through, using 0
 * or null as the default where the interface gives none. Each write opens its own editor and
 * applies it asynchronously. Objects are stored as Gson JSON strings and read back by parsing that
 * string into the requested class.
 */
package com.soltator.helpers

import android.content.SharedPreferences
import app.api.KeyValueStore
import app.api.ScopedKeyValueStore
import com.google.gson.Gson

class PreferencesStore(
    val sharedPreferences: SharedPreferences,
    val gson: Gson,
) : KeyValueStore, ScopedKeyValueStore {

    override fun getBoolean(key: String, default: Boolean): Boolean = sharedPreferences.getBoolean(key, default)
    override fun getInt(key: String, default: Int): Int = sharedPreferences.getInt(key, default)
    override fun getString(key: String?, default: String?): String? = sharedPreferences.getString(key, default)
    override fun getStringSet(key: String, defValue: Set<String>?): Set<String>? =
        sharedPreferences.getStringSet(key, defValue)

    override fun remove(key: String?) {
        sharedPreferences.edit().remove(key).apply()
    }

    override fun contains(key: String?): Boolean = sharedPreferences.contains(key)

    override fun getLong(key: String): Long = sharedPreferences.getLong(key, 0)

    /**
     * Only String, Long, Boolean and Int are written. Any other type, or null, is silently
     * ignored.
     */
    override fun putObject(value: Any?, key: String) {
        when (value) {
            is String -> sharedPreferences.edit().putString(key, value).apply()
            is Long -> sharedPreferences.edit().putLong(key, value).apply()
            is Boolean -> sharedPreferences.edit().putBoolean(key, value).apply()
            is Int -> sharedPreferences.edit().putInt(key, value).apply()
        }
    }

    /**
     * A missing key gives a null string, which Gson parses to null. Malformed JSON is caught and
     * also returns null.
     */
    override fun getObject(obj: Class<*>, prefsName: String?): Any? {
        val result = runCatching { gson.fromJson(sharedPreferences.getString(prefsName, null), obj) }
        result.exceptionOrNull()?.message
        return result.getOrNull()
    }

    override fun setObject(obj: Any?, prefsName: String?) {
        // Serializes to JSON and stores it as a string through putObject. A null prefsName or a
        // serialization error is caught, so nothing is written.
        runCatching { putObject(gson.toJson(obj), prefsName!!) }.exceptionOrNull()?.message
    }

    override fun isFlagSet(prefsName: String): Boolean = sharedPreferences.getBoolean(prefsName, false)
    override fun set(value: Boolean, key: String) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }
    override fun getIntValue(prefsName: String): Int = sharedPreferences.getInt(prefsName, 0)
    override fun getLongValue(key: String): Long = sharedPreferences.getLong(key, 0)
    override fun getRawString(prefsName: String): String? = sharedPreferences.getString(prefsName, null)
    override fun getKeys(prefsName: String): Set<String>? = sharedPreferences.getStringSet(prefsName, null)

    override fun putStringSet2(prefsName: String, value: HashSet<*>?) {
        // Each element is stored as its toString(). A null set is put as null, which
        // SharedPreferences treats as removing the key.
        sharedPreferences.edit().putStringSet(prefsName, value?.mapTo(HashSet()) { it.toString() }).apply()
    }
}
