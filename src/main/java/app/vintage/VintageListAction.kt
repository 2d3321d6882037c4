/*
 * Sealed hierarchy of two action types, so a when expression over VintageListAction can cover
 * every case without an else branch.
 */
package app.vintage

import camera.recentscans.WineResultHeaderData

sealed class VintageListAction {

    /**
     * Defaults to index 0 with no forcing.
     */
    data class GetHeaderData(
        val itemIndexToGet: Int = 0,
        val isForce: Boolean = false
    ) : VintageListAction()

    /**
     * Only the year and the index are required. wineId defaults to 0, searchString defaults to
     * null, and baseViewModelPair stays mutable after construction.
     */
    data class CreateVintageByWineOrYear(
        val vintageYear: String,
        val wineId: Long = 0,
        val searchString: String? = null,
        val iItemIndexToChange: Int,
        var baseViewModelPair: Pair<Int, WineResultHeaderData>? = null,
    ) : VintageListAction()
}
