/*
 * Declares one menu scan call that takes a menu id, an image URL, text, fromId and toId, and emits
 * Results as a Flow, each holding a match that may be null.
 */
package app.api2

import kotlinx.coroutines.flow.Flow
import com.soltator.helpers.Result
import com.soltator.restmanager.jsonModels.MenuScanMatch
import com.soltator.restmanager.vivinomodels.VintageBackend

interface MenuScanApi {
    fun scanMenu(
        menuId: Long,
        imageUrl: String,
        text: String,
        fromId: Long,
        toId: Long
    ): Flow<Result<MenuScanMatch<VintageBackend>?>>
}
