/*
 * Handles one in-memory CameraX capture. On success it converts the frame to a ScanImage on an IO
 * coroutine and rotates it upright if needed. It then records analytics chosen by view mode and
 * the retake and manual-capture flags, and passes the image to the view model's startScan. On
 * failure it hides the top overlay, publishes a FAILED GuideState and refreshes recent scans. The
 * view model supplies the session, analytics and scan pipeline, and the binding supplies flash
 * state and the overlay.
 */
package app.camera2

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import app.analytics.AnalyticsTracker
import databinding.FragmentVivinoCameraBinding
import app.images.BitmapRotator
import app.vision.ScanImage
import app.scan.AnalysisState
import app.scan.GuideState
import app.scan.ScanQuality
import app.useranalysis.ViewMode
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PictureCaptureCallback(
    private val autoCapture: Boolean,
    private val viewModel: CameraXViewModel,
    private val binding: FragmentVivinoCameraBinding,
    private val source: ViewMode,
    private val mode: ScanQuality,
    private val retake: Boolean,
    private val startTime: Long,
    private val extras: HashMap<String, String>,
    private val scanCount: Int,
) : ImageCapture.OnImageCapturedCallback() {


    @SuppressLint("UnsafeOptInUsageError")
    override fun onCaptureSuccess(imageProxy: ImageProxy) {
        // For a manual shot the preview use case is unbound so the preview freezes after the
        // shutter, while auto-capture leaves it running.
        if (!autoCapture) {
            viewModel.scanSession?.let { ilu ->
                ilu.preview?.let { preview ->
                    ilu.cameraProvider?.unbind(preview)
                }
            }
        }
        // Conversion, rotation, analytics and scanning run off the main thread in a new scope
        // created for each capture.
        CoroutineScope(Dispatchers.IO).launch {
            val bitmapWrapper = imageProxy.image?.let { ScanImage.fromMediaImage(it) }
            // The proxy is closed as soon as the frame has been converted, so CameraX can reuse
            // its buffer.
            imageProxy.close()
            // A rotation of 0 keeps the original wrapper, and a rotation such as 90 yields a
            // rotated bitmap in a new ScanImage. A missing image or bitmap gives null, which is
            // still passed on to startScan.
            val rotatedImageBitmap =
                if (imageProxy.imageInfo.rotationDegrees != 0) bitmapWrapper?.bitmap?.let { bitmap ->
                    BitmapRotator.rotateBitmap(
                        bitmap,
                        imageProxy.imageInfo.rotationDegrees
                    ).let {
                        val time = SystemClock.elapsedRealtime()
                        val rotatedBitmapWrapper = ScanImage(it)
                        // Records creation of the rotated bitmap with its height, width and
                        // allocated bytes, stamped with elapsed realtime.
                        ScanImage.logCreation(
                            -1,
                            1,
                            time,
                            it.height,
                            it.width,
                            it.allocationByteCount
                        )
                        rotatedBitmapWrapper
                    }
                } else bitmapWrapper
            val lastResult = viewModel.scanSession?.lastResult
            // Wine-list mode records only its single button-shoot event, and other modes record
            // scan properties plus shoot events. For example, a retake reports autoCaptureUsed as
            // "False".
            if (source !== ViewMode.WINE_LIST) {
                viewModel.trackScanProperties(
                    binding.flashButton.isChecked,
                    mode,
                    lastResult,
                    autoCaptureUsed = if (retake) "False" else "True",
                    vintageId = startTime
                )
                // On a retake, the target-area value falls back to "0.0f" when extras lacks that
                // key.
                if (retake) {
                    viewModel.cameraTrackerRepository.analytics.trackEvent(
                        AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_BUTTON_SHOOT,
                        *arrayOf<Serializable>(
                            "Guiding shown",
                            if (mode == ScanQuality.IDEAL) "True" else "False",
                            "Auto-capture enabled",
                            if (viewModel.isManualCapture()) "False" else "True",
                            "Retake",
                            "False",
                            "Flash enabled",
                            if (binding.flashButton.isChecked) "True" else "False",
                            "Target area including label",
                            extras["Target area including label"] ?: "0.0f",
                            "Quick scan enabled",
                            "True",
                            "Scans in list",
                            scanCount
                        )
                    )
                }
                // The auto-shoot event is sent only when capture is automatic and this is not a
                // retake, so the retake and auto-shoot events never both fire.
                if (!viewModel.isManualCapture() && !retake) {
                    viewModel.cameraTrackerRepository.analytics.trackEvent(
                        AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_AUTO_SHOOT,
                        *arrayOf<Serializable>(
                            "Action",
                            "False",
                            "Target area including label",
                            extras["Target area including label"] ?: "0.0f"
                        )
                    )
                }
            } else {
                viewModel.cameraTrackerRepository.analytics.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_SHOOT
                )
            }
            // The possibly null upright image goes to the scan pipeline together with the overlay
            // it draws on and the original start time.
            viewModel.startScan(
                rotatedImageBitmap,
                binding.graphicOverlay,
                false,
                source,
                null,
                startTime
            )
        }
        // Runs on the calling thread right after the launch, so the flash button updates before
        // the scan has finished.
        if (!autoCapture) {
            viewModel.updateFlashButton(binding.flashButton, true, false)
        }
    }

    /**
     * The exception is not inspected, and every capture failure produces the same FAILED state for
     * observers.
     */
    override fun onError(exception: ImageCaptureException) {
        binding.topOverlay.visibility = View.GONE
        viewModel.scanResultLiveData.value = GuideState(
            state = AnalysisState.FAILED
        )
        viewModel.refreshRecentScans(false)
    }
}
