package com.soltator.startup

import android.content.Context
import androidx.startup.Initializer

class StethoUtilsInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initStetho(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun initStetho(context: Context) {
        // Only reads the application context; nothing else is set up here.
        context.applicationContext
    }
}
