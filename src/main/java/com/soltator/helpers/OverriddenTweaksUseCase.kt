package com.soltator.helpers

import android.content.SharedPreferences
import org.json.JSONObject

/**
 * Tweak values set by hand (secret settings, deep links). They win over remote values and are
 * kept in preferences as one JSON object under "overridden_tweaks".
 */
class OverriddenTweaksUseCase(private val preferences: SharedPreferences) {

    fun getOverride(key: String): String? = getOverrides()[key]

    fun getOverrides(): MutableMap<String, String?> {
        val overrides = HashMap<String, String?>()
        val json = preferences.getString(KEY, null) ?: return overrides
        val obj = JSONObject(json)
        for (name in obj.keys()) {
            overrides[name] = if (obj.isNull(name)) null else obj.getString(name)
        }
        return overrides
    }

    fun loadOverrides(): MutableMap<String, String?> = getOverrides()

    fun saveOverrides(overrides: Map<String, String?>) {
        val obj = JSONObject()
        for ((name, value) in overrides) {
            if (value != null) obj.put(name, value)
        }
        preferences.edit().putString(KEY, obj.toString()).apply()
    }

    fun setOverrides(overrides: Map<String, String?>) = saveOverrides(overrides)

    private companion object {
        const val KEY = "overridden_tweaks"
    }
}
