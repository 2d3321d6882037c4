/*
 * Closed set of scan requests: data classes carry parameters, IdleScan is one shared instance, and
 * an exhaustive when needs no else.
 */
package app.scan

import app.useranalysis.ViewMode
import camera.recentscans.RecentScansModel

sealed class ScanAction {
    data class GetAllVintagePrices(
        val recentScanModel: RecentScansModel? = null,
        val index : Int = 0,
        val scanMode: ViewMode = ViewMode.SINGLE
    ): ScanAction()

    object IdleScan: ScanAction()

    data class DeleteLabelScan(
        val position: Int,
        val currentScanMode: ViewMode
    ): ScanAction()

    /**
     * index is the only var here; reassigning it changes this instance's equals and hashCode.
     */
    data class GetLabelScan(
        val userVintageLocalID: Long,
        var index : Int = -1,
        val isAnalysing: Boolean,
        val currentScanMode: ViewMode,
        val recentScanModel: RecentScansModel? = null,

    ): ScanAction()

    data class SwitchScanMode(
        val scanMode: ViewMode,
        val isLoading: Boolean
    ): ScanAction()
}
