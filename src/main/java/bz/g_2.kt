package bz

import com.soltator.restmanager.vivinomodels.WineryBackend
import database.DatabaseHelper
import java.util.Locale

object g_2 {
    /** An enum constant name as shown to the user: "SPARKLING_WINE" becomes "Sparkling wine". */
    @JvmStatic
    fun h(name: String): String {
        val words = name.replace('_', ' ').lowercase(Locale.ROOT)
        return words.replaceFirstChar { it.titlecase(Locale.ROOT) }
    }

    /** Stores a winery fetched from the backend, so that its local copy can then be loaded by id. */
    @JvmStatic
    fun r0(winery: WineryBackend) {
        DatabaseHelper.getWineryDao2().insertOrReplace(winery)
    }
}
