/*
 * Runs at app startup through androidx.startup, fetching shared preferences and the DAO session
 * from the service locator and handing both to TrackingEvent2.initSmartOrders. It lists no
 * dependencies, so it has no fixed order relative to other initializers.
 */
package com.soltator.startup

import android.content.Context
import androidx.startup.Initializer
import com.soltator.helpers.TrackingEvent2
import app.api.DaoSessionProvider
import app.api.PreferencesProvider
import app.api.ServiceLocator

class SmartOrderInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initPreferences(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    @Suppress("MemberVisibilityCanBePrivate")
    fun initPreferences(context: Context) {
        // Preferences are resolved before the DAO session, and both are passed together in a
        // single call.
        ServiceLocator.get(context, PreferencesProvider::class.java).sharedPreferences().let { preferences ->
            TrackingEvent2.initSmartOrders(
                ServiceLocator.get(context, DaoSessionProvider::class.java).daoSession(),
                preferences
            )
        }
    }
}
