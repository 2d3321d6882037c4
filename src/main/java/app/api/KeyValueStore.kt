/*
 * Declares typed reads and writes under string keys, covering primitives, strings, string sets and
 * objects, plus presence checks, removal and listing keys by prefix.
 */
package app.api

interface KeyValueStore {
    fun getRawString(key: String): String?
    fun getLong(key: String): Long
    fun getLongValue(key: String): Long
    fun getInt(key: String, defaultValue: Int): Int
    fun getIntValue(key: String): Int
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    /**
     * Takes the value before the key, the reverse of the getters and of putStringSet2.
     */
    fun set(value: Boolean, key: String)
    fun getString(key: String?, defaultValue: String?): String?
    fun getStringSet(key: String, defaultValue: Set<String>?): Set<String>?
    fun getObject(classOfObject: Class<*>, key: String?): Any?
    fun contains(key: String?): Boolean
    fun putObject(`object`: Any?, key: String)
    fun setObject(`object`: Any?, key: String?)
    fun remove(key: String?)
    fun putStringSet2(key: String, value: HashSet<*>?)
    fun getKeys(beginsWith: String): Set<String>?
    fun isFlagSet(key: String): Boolean
}
