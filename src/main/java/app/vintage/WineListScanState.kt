/*
 * Screen state for a wine-list scan. It defaults to loading, with null matches and file, a
 * menuScanBasic of -1, and a new empty Vector.
 */
package app.vintage

import camera.recentscans.WineResultHeaderData
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.jsonModels.MenuScanMatch
import java.io.File
import java.util.Vector

/**
 * copy() shares the matches list, the file and the Vector by reference, so mutating a collection
 * in one copy changes it in the other.
 */
data class WineListScanState(
    val isLoading: Boolean = true,
    val matches: ArrayList<MenuScanMatch<out Vintage>>? = null,
    val menuScanBasic: Int = -1,
    val wineListFile: File? = null,
    val vintageListBaseViewModel: Vector<Pair<Int, WineResultHeaderData>> = Vector()
)
