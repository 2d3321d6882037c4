package app.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Makes [locale] the default and the locale of [context]'s resources; null leaves both as they are. */
fun setContextLocale(context: Context, locale: Locale?) {
    if (locale == null) return
    Locale.setDefault(locale)
    val resources = context.resources
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    @Suppress("DEPRECATION")
    resources.updateConfiguration(configuration, resources.displayMetrics)
}
