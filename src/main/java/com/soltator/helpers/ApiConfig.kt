package com.soltator.helpers

import android.content.Context
import com.soltator.CoreApplication
import com.soltator.retrofit.ApiClient

/**
 * Keeps the REST client in line with the settings: the language it sends, and the server it talks
 * to (a changed "api_base_url" drops the client, so the next call builds one for the new server).
 */
class ApiConfig private constructor() {
    private var baseUrl: String? = null
    private var initialized = false

    @Synchronized
    fun init(context: Context) {
        val prefs = CoreApplication.instance.getWineListPreferences()
        ApiClient.setLocale(context, prefs.getString("localeCode", null))
        val storedUrl = prefs.getString(ApiClient.BASE_URL_KEY, null)
        if (initialized && storedUrl != baseUrl) {
            ApiClient.reset()
        }
        baseUrl = storedUrl
        initialized = true
    }

    companion object {
        private val instance = ApiConfig()

        @JvmStatic
        fun getInstance(): ApiConfig = instance
    }
}
