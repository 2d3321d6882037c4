/*
 * Fetches price availability for all vintages in the scan list. It then emits one price event,
 * tagged with the current scan mode, for each scan index that applyVintagePrices reports.
 */
package app.scan

import com.soltator.helpers.PriceAvailabilityHelper

suspend fun RecentScanViewModel.getAllVintagePrices() {
    // Copies the list so indices stay stable while events are emitted.
    val scans = mutableState.value.recentScansList.toList()
    val vintageIds = scans.map { it.unified.vintage_id }
    if (vintageIds.isEmpty()) return

    val response = PriceAvailabilityHelper.getPriceAvailability(vintageIds)
    val vintages = response?.vintages
    val vintagePrices = vintages?.values
    if (response == null || vintages == null || vintagePrices.isNullOrEmpty()) return

    // Each index emits events for every scan index returned, using the snapshot's scan.
    scans.forEachIndexed { index, _ ->
        applyVintagePrices(scans, response, index).forEach { scanIndex ->
            eventFlow.emit(ScanAction.GetAllVintagePrices(scans[scanIndex], scanIndex, currentScanMode))
        }
    }
}
