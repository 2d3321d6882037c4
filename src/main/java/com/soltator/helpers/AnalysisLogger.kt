package com.soltator.helpers

import android.content.Context
import android.content.SharedPreferences
import android.database.ContentObserver
import android.util.Pair
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.soltator.CoreApplication

/**
 * Tweaks (feature flags and remote settings) and analytics user properties. A tweak's value is
 * the hand-set override when there is one, else the remote config value; its JSON config sits
 * under the key plus "json". User properties are kept in preferences as "user_property_" + name.
 */
class AnalysisLogger(
    private val preferences: SharedPreferences,
    private val tweaks: OverriddenTweaksUseCase
) : zk.ShareOptions() {
    /** Watches the media volume for the story player; set once at start-up. */
    var volumeObserver: ContentObserver? = null

    /** The tweak's value, or null when neither an override nor a remote value exists. */
    fun getValue(key: String): String? {
        tweaks.getOverride(key)?.let { return it }
        return RemoteConfigHelper.getRemoteString(key).takeIf { it.isNotEmpty() }
    }

    fun getString(key: String): String? = getValue(key)

    fun getSetting(key: String): String? = getValue(key)

    fun getFeatureFlag(context: Context?, key: String): String? = getValue(key)

    fun isEnabled(key: ConfigKey): Boolean = kotlin.jvm.internal.p_2.isTweakEnabled(this, key)

    fun isTweakEnabled(key: ConfigKey): Boolean = kotlin.jvm.internal.p_2.isTweakEnabled(this, key)

    fun isTweakOnStrict(key: ConfigKey): Boolean = kotlin.jvm.internal.p_2.isTweakOnStrict(this, key)

    /** The tweak as a whole number, or default when it is missing or not a number. */
    fun getInt(default: Int, key: String): Int? = getValue(key)?.trim()?.toIntOrNull() ?: default

    fun getInteger(default: Int?, key: String): Int? = getValue(key)?.trim()?.toIntOrNull() ?: default

    fun getIntegerTweak(default: Int, key: String): Long = getValue(key)?.trim()?.toLongOrNull() ?: default.toLong()

    fun getLong(default: Long, key: String): Long? = getValue(key)?.trim()?.toLongOrNull() ?: default

    fun getLong(key: ConfigKey): Long = getValue(key.toString())?.trim()?.toLongOrNull() ?: 0L

    fun getNumber(key: String): Double = getValue(key)?.trim()?.toDoubleOrNull() ?: 0.0

    /** The tweak's JSON config, override first. */
    fun getJsonValue(key: String): String? {
        tweaks.getOverride(key + "json")?.let { return it }
        return RemoteConfigHelper.getRemoteString(key + "json").takeIf { it.isNotEmpty() }
    }

    /** The tweak's value with its JSON config read into type (null when absent or malformed). */
    fun <T> getPair(type: Class<T>, key: String): Pair<String?, T?> {
        val json = getJsonValue(key)
        val config = try {
            if (json == null) null else Gson().fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            null
        }
        return Pair(getValue(key), config)
    }

    /** Names of the tweaks that have a value set by hand. */
    fun tweakNames(): List<String?> = tweaks.getOverrides().keys.filter { !it.endsWith("json") }

    /** Records a user property for analytics; the value comes first. */
    fun setProperty(value: Any?, name: String) {
        preferences.edit().putString("user_property_$name", value?.toString()).apply()
    }

    fun track(value: Any?, name: String) = setProperty(value, name)

    /**
     * Sends an event to Firebase Analytics; [properties] alternate name and value, and a trailing
     * name without a value is dropped.
     */
    fun trackEvent(event: app.analytics.AnalyticsTracker.AnalyticsEvent, vararg properties: java.io.Serializable?) {
        val bundle = android.os.Bundle()
        var i = 0
        while (i + 1 < properties.size) {
            bundle.putString(properties[i].toString(), properties[i + 1]?.toString())
            i += 2
        }
        RemoteConfigHelper.getInstance().logEvent(event.displayName, bundle)
    }

    /** Records a set-valued user property (such as the user's segments); null removes it. */
    fun putStringSet(value: Set<String>?, name: String) {
        preferences.edit().putString("user_property_$name", value?.sorted()?.joinToString(",")).apply()
    }

    companion object {
        @Volatile
        private var instance: AnalysisLogger? = null

        @JvmStatic
        fun getInstance(): AnalysisLogger = instance ?: synchronized(this) {
            instance ?: run {
                val preferences = CoreApplication.getInstance().wineListPreferences
                AnalysisLogger(preferences, OverriddenTweaksUseCase(preferences)).also { instance = it }
            }
        }
    }
}
