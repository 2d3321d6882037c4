package app.api2

import app.util2.g_2
import com.soltator.helpers.Result
import com.soltator.restmanager.jsonModels.MenuScanMatch
import com.soltator.restmanager.vivinomodels.VintageBackend

/**
 * Matches a menu's image and text, returning vintage matches wrapped in Result.
 */
interface MenuScanApi {
    fun scanMenu(
        menuId: Long,
        imageUrl: String,
        text: String,
        fromId: Long,
        toId: Long
    ): g_2<Result<MenuScanMatch<VintageBackend>>>
}
