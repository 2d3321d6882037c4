package app.di2

import android.content.SharedPreferences
import app.api.ScopedKeyValueStore
import com.soltator.retrofit.ApiClient

/**
 * The app's key-value store, kept in one SharedPreferences file. Objects are stored as JSON,
 * through the same Gson the REST client uses, so a stored response reads back as its model class.
 */
class PreferencesKeyValueStore(private val prefs: SharedPreferences) : ScopedKeyValueStore {
    override fun getRawString(key: String): String? = prefs.getString(key, null)

    override fun getLong(key: String): Long = prefs.getLong(key, 0L)

    override fun getLongValue(key: String): Long = prefs.getLong(key, 0L)

    override fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    override fun getIntValue(key: String): Int = prefs.getInt(key, 0)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    override fun set(value: Boolean, key: String) {
        prefs.edit().putBoolean(key, value).apply()
    }

    override fun getString(key: String?, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    override fun getStringSet(key: String, defaultValue: Set<String>?): Set<String>? =
        prefs.getStringSet(key, defaultValue)

    override fun getObject(classOfObject: Class<*>, key: String?): Any? {
        // Numbers and flags are kept as themselves (see setObject), so getInt and getBoolean read them.
        val json = prefs.all[key] as? String ?: return prefs.all[key]
        // Strings are stored as they are (see setObject); everything else as JSON.
        if (classOfObject == String::class.java) return json
        return ApiClient.GSON.fromJson(json, classOfObject)
    }

    override fun contains(key: String?): Boolean = prefs.contains(key)

    override fun putObject(`object`: Any?, key: String) {
        setObject(`object`, key)
    }

    override fun setObject(`object`: Any?, key: String?) {
        // A null object removes the key, so getObject answers null again.
        if (`object` == null) {
            prefs.edit().remove(key).apply()
            return
        }
        val editor = prefs.edit()
        when (`object`) {
            is String -> editor.putString(key, `object`)
            is Int -> editor.putInt(key, `object`)
            is Long -> editor.putLong(key, `object`)
            is Boolean -> editor.putBoolean(key, `object`)
            else -> editor.putString(key, ApiClient.GSON.toJson(`object`))
        }
        editor.apply()
    }

    override fun remove(key: String?) {
        prefs.edit().remove(key).apply()
    }

    override fun putStringSet2(key: String, value: HashSet<*>?) {
        prefs.edit().putStringSet(key, value?.mapTo(HashSet()) { it.toString() }).apply()
    }

    override fun getKeys(beginsWith: String): Set<String>? {
        val keys = prefs.all.keys.filterTo(HashSet()) { it.startsWith(beginsWith) }
        return if (keys.isEmpty()) null else keys
    }

    override fun isFlagSet(key: String): Boolean = prefs.getBoolean(key, false)
}
