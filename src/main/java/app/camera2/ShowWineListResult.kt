/*
 * Turns a wine-list scan response into the view model's GuideState. It drops responses for a
 * different image and removes matches without a vintage. It then posts the state on the main
 * dispatcher, tracks a response event when matches remain and clears pendingRequest.
 */
package app.camera2

import app.analytics.AnalyticsTracker
import app.events.WineListScanRequest
import app.scan.AnalysisState
import app.scan.GuideState
import app.useranalysis.ViewMode
import com.soltator.databasemanager.othermodels.MatchStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CameraXViewModel.showWineListResult(request: WineListScanRequest?) {
    // Ignore results for an image other than the one currently shown in the bottom sheet
    if (scanningBottomSheet?.imageFile != null && request?.wineListScanFile?.absolutePath != scanningBottomSheet?.imageFile?.absolutePath) {
        // Returning here skips the final step, so pendingRequest keeps its value.
        return
    }

    // For example, five matches with two lacking a vintage leave three. A null request or
    // menuScanFull gives null, which is reported as FAILED.
    val matchedWineList = request?.menuScanFull?.matches?.filter {
        it.vintage != null
    }?.let {
        ArrayList(it)
    }

    // The LiveData value is set on the main dispatcher because setting value directly must happen
    // on the main thread.
    withContext(Dispatchers.Main) {
        scanResultLiveData.value = GuideState(
            state = if (matchedWineList.isNullOrEmpty()) AnalysisState.FAILED else AnalysisState.SUCCESSFUL_MATCH,
            matchState = if (matchedWineList.isNullOrEmpty()) MatchStatus.WineLabelNotFound else MatchStatus.Matched,
            scanMode = ViewMode.WINE_LIST,
            matchedWineResultList = matchedWineList,
            menuScanFull = request?.menuScanFull
        )
    }

    val count = matchedWineList?.size ?: 0
    if (count > 0) {
        cameraTrackerRepository.analytics.trackEvent(
            AnalyticsTracker.AnalyticsEvent.WLS_CAMERA_FLOW_RESPONSE_SCAN,
            count.toString()
        )
    }

    pendingRequest = null
}
