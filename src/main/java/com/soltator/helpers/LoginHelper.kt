package com.soltator.helpers

import android.content.Context
import android.content.SharedPreferences
import com.soltator.CoreApplication

/**
 * Whether the user has a Twitter account connected. The sign-in callbacks store its user name
 * as "twitter_user_name" in the wine list preferences; that entry is the session.
 */
object LoginHelper {
    private var preferences: SharedPreferences? = null

    /** Called once at start-up with the application context. */
    @JvmStatic
    fun setup(context: Context) {
        preferences = (context.applicationContext as? CoreApplication)?.wineListPreferences
    }

    @JvmStatic
    fun hasTwitterSession(): Boolean {
        val prefs = preferences ?: CoreApplication.instance.wineListPreferences
        return !prefs.getString("twitter_user_name", null).isNullOrEmpty()
    }

    @JvmStatic
    fun isTwitterLoggedIn(): Boolean = hasTwitterSession()

    @JvmStatic
    fun isTwitterLinked(): Boolean = hasTwitterSession()
}
