/*
 * Deletes one recent scan: drops it from the shown list, lowers the recent count, emits the
 * deletion for the current scan mode, then hands its vintage to p_2.
 */
package app.scan

import android.content.Context
import kotlin.jvm.internal.p_2

suspend fun RecentScanViewModel.deleteLabelScan(event: ScanAction.DeleteLabelScan, context: Context) {
    val scans = mutableState.value.recentScansList
    // A position outside the list changes nothing and emits no event.
    if (event.position in scans.indices) {
        val removed = scans.removeAt(event.position)
        recentScanCount--
        eventFlow.emit(ScanAction.DeleteLabelScan(event.position, currentScanMode))
        removed.unified.let { userVintage ->
            p_2.deleteUserVintage(context, userVintage)
        }
    }
}
