/*
 * A contract for objects that hold an optional locale, report whether they are ready, and can be
 * released.
 */
package app.locale2

import java.util.Locale

interface LocaleAware {
    val locale: Locale?
    fun setLocale(locale: Locale)
    val isReady: Boolean
    fun release()
}
