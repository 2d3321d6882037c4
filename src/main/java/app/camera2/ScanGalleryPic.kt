/*
 * Starts a scan of a picture chosen from the gallery, after recording an analytics event suited to
 * the view mode.
 */
package app.camera2

import app.analytics.AnalyticsTracker
import app.useranalysis.ViewMode
import com.soltator.camera.presentation.views.GraphicOverlay
import java.io.File

internal fun scanGalleryPic(file: File?,
                      mode: ViewMode,
                      viewModel: CameraXViewModel,
                      scanStartedTimes: Long,
                      overlay: GraphicOverlay) {
    // A null file does nothing, with no tracking and no scan.
    if (file != null) {
        when (mode) {
            ViewMode.WINE_LIST -> {
                // Wine-list mode logs the button event only on the first scan or when switching
                // into this mode.
                if (viewModel.isInitialScan || viewModel.scanMode != ViewMode.WINE_LIST) {
                    viewModel.cameraTrackerRepository.analytics.trackEvent(
                        AnalyticsTracker.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_USE
                    )
                }
            }
            else -> {
                // The first three parameters keep their default values.
                viewModel.trackScanProperties(
                    fromGallery = true,
                    autoCaptureUsed = "False",
                    vintageId = scanStartedTimes
                )
            }
        }
        // Passes no frame and the true flag for gallery input, with the chosen file and start
        // time.
        viewModel.startScan(null, overlay, true, mode, file, scanStartedTimes)
    }
}
