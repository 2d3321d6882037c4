/*
 * Static helpers for Java callers: a network check that decides whether social actions may run, a
 * toast for when one is refused, and a mapping from a stored home menu entity to a HomeMenu.
 */
package app.flags

import app.network.NetworkUtils
import app.wine.HomeMenu
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.HomeMenuEntity
import soltator.web.app.R

object EnumValues {

    /** Social actions go to the server, so they are only allowed while the device is online. */
    @JvmStatic
    fun isActionAllowed(): Boolean = NetworkUtils.isNetworkAvailable()

    @JvmStatic
    fun handleActionNotAllowed() {
        CoreApplication.showToast(R.string.no_internet_connection)
    }

    /**
     * subMenus may be null and is passed to HomeMenu unchanged.
     */
    @JvmStatic
    fun toHomeMenu(entity: HomeMenuEntity, subMenus: List<HomeMenu>?, isExpanded: Boolean): HomeMenu = HomeMenu(
        key = entity.key,
        newBadge = entity.newBadge,
        comingSoon = entity.comingSoon,
        articleSlug = entity.articleSlug,
        segments = entity.segments,
        subMenus = subMenus,
        expanded = isExpanded,
    )
}
