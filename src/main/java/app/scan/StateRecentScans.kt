/*
 * Snapshot of the recent-scans screen; its fields are fixed, but the Vector inside changes in
 * place.
 */
package app.scan

import app.useranalysis.ViewMode
import camera.recentscans.RecentScansModel
import java.util.Vector

data class StateRecentScans(
    val isLoading: Boolean = true,
    val recentScansList: Vector<RecentScansModel> = Vector(),
    val currentScanMode: ViewMode = ViewMode.SINGLE,
    val recentScanCount: Int = 0
)
