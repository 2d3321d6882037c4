package util

import java.util.Locale

/**
 * Small helpers for the pairing screens: connectivity, and display casing of enum names.
 */
object AppUtils {
    @JvmStatic
    fun isNetworkAvailable(): Boolean = app.network.NetworkUtils.isNetworkAvailable()

    /** "RED_WINE" or "red wine" becomes "Red wine". */
    @JvmStatic
    fun capitalize(text: String): String {
        val words = text.replace('_', ' ').lowercase(Locale.getDefault())
        return words.replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }
}
