package app.utils

import android.content.res.Configuration
import java.util.Locale

/** The configuration's primary locale. */
fun Configuration.currentLocale(): Locale = locales[0]
