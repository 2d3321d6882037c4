package com.soltator.startup

import android.content.Context
import androidx.startup.Initializer
import com.soltator.CoreApplication
import com.soltator.helpers.AnalysisLogger
import com.soltator.retrofit.ApiClient

/**
 * Sets the signed-in user on the tweaks and analytics: the user properties that decide which
 * tweaks and campaigns apply (user, country, language). Runs at start-up and again whenever the
 * user changes.
 */
class AnalysisInitializer : Initializer<AnalysisLogger> {

    override fun create(context: Context): AnalysisLogger {
        val logger = AnalysisLogger.getInstance()
        logger.setProperty(CoreApplication.getCurrentUserId(), "user_id")
        logger.setProperty(ApiClient.getCountryCode(), "country_code")
        logger.setProperty(ApiClient.getLanguage(), "language")
        return logger
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun start(context: Context): AnalysisLogger = create(context)

    fun initialize(context: Context): AnalysisLogger = create(context)
}
