/*
 * Exposes one accessor, sharedPreferences, returning a SharedPreferences instance.
 */
package app.api

import android.content.SharedPreferences

interface PreferencesProvider {
    fun sharedPreferences(): SharedPreferences
}
