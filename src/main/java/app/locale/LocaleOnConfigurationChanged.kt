/*
 * Reacts to a configuration change by storing its locale in the locale manager, then setting a
 * locale on the application and, when it is a distinct object, on its application context.
 */
package app.locale

import android.app.Application
import android.content.res.Configuration
import app.utils.currentLocale

class LocaleOnConfigurationChanged(
    private val localeManager: LocaleManager,
    private val application: Application
) : (Configuration) -> Unit {
    override operator fun invoke(newConfig: Configuration) {
        localeManager.locale = newConfig.currentLocale()
        val localeAware = localeManager.localeAware
        // Only a ready locale-aware object receives the new configuration locale. Otherwise the
        // contexts get its existing locale, so the new value is stored in the manager but not yet
        // applied.
        if (localeAware.isReady) {
            val locale = localeManager.locale
            localeAware.setLocale(locale)
            setContextLocale(application, locale)
            val applicationContext = application.applicationContext
            // This is skipped when both references are the same object, so the locale is not
            // applied twice.
            if (applicationContext !== application) {
                setContextLocale(applicationContext, locale)
            }
        } else {
            val finalLocale = localeAware.locale
            setContextLocale(application, finalLocale)
            val applicationContext = application.applicationContext
            if (applicationContext !== application) {
                setContextLocale(applicationContext, finalLocale)
            }
        }
    }
}
