package app.events

import com.soltator.databasemanager.vivinomodels.Vintage

/**
 * The best rated vintages of a winery. [wineId] holds the winery's local id.
 */
class VintageSelection {
    @JvmField
    var vintages: List<Vintage>? = null

    @JvmField
    var wineId: Long? = null
}
