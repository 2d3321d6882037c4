/*
 * Provides a ScopedKeyValueStore that delegates every call to a PreferencesStore over these
 * preferences.
 */
package com.soltator.helpers

import android.content.SharedPreferences
import app.api.ScopedKeyValueStore
import com.google.gson.Gson

class PreferencesDelegate(deviceSharedPreferences: SharedPreferences, gson: Gson) : ScopedKeyValueStore by PreferencesStore(deviceSharedPreferences, gson)
