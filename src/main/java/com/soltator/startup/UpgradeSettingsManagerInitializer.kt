/*
 * At startup, runs PreferenceUpgrader.upgrade with the given context; it lists no dependencies, so
 * other initializers may run before it.
 */
package com.soltator.startup

import android.content.Context
import androidx.startup.Initializer
import app.settings.PreferenceUpgrader

class UpgradeSettingsManagerInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initUpgradeSettings(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun initUpgradeSettings(context: Context) {
        PreferenceUpgrader.upgrade(context)
    }
}
