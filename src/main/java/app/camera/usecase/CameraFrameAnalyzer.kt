/*
 * Analyzes each camera frame for a ScanSession. It drops the frame when the session is busy or
 * throttled. Otherwise it copies the frame into a fresh session bitmap, sizes the overlay once,
 * runs detection through DetectionSession and forwards the result to the session callback. All
 * state lives on the ScanSession and is read and written here on the analysis executor thread.
 */
package app.camera.usecase

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.api2.DetectionSession
import reporting.ErrorReporter
import app.useranalysis.ViewMode
import com.soltator.camera.presentation.views.GraphicOverlay

class CameraFrameAnalyzer(
    private val scanner: ScanSession,
    private val throttleEnabled: Boolean,
    private val throttleMillis: Int,
    private val graphicOverlay: GraphicOverlay,
    private val tensorTaskVisionRepository: DetectionSession,
) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        try {
            val bitmap = scanner.frameBitmap
            val rotation = image.imageInfo.rotationDegrees
            // For example, with throttleMillis 500 and lastFrameTime 1000, a live frame at 1400 is
            // skipped and one at 1600 is processed.
            val now = System.currentTimeMillis()
            // A frame is skipped when throttling is on and either the sample rate is 3
            // or a live scan already handled a frame within the throttle interval
            val throttled =
                throttleEnabled && (scanner.sampleRate == 3 || (scanner.isLive && now - scanner.lastFrameTime <= throttleMillis.toLong()))
            // copyFrameToBitmap closes the frame and recycles the bitmap read above, so
            // scanner.frameBitmap afterwards holds this frame's pixels.
            if (!scanner.busy && !throttled) {
                scanner.copyFrameToBitmap(image, bitmap)
            }
            if (scanner.busy || throttled) {
                image.close()
                return
            }
            if (scanner.needsOverlayUpdate) {
                val mirror = scanner.lensFacing == 0
                // A 640x480 frame rotated 90 degrees is reported to the overlay as 480x640. Mirror
                // stays false because ScanSession fixes lensFacing at 1.
                when (rotation) {
                    0, 180 -> graphicOverlay.setImageSourceInfo(
                        image.width,
                        image.height,
                        mirror
                    )

                    else -> graphicOverlay.setImageSourceInfo(image.height, image.width, mirror)
                }
                scanner.needsOverlayUpdate = false
            }
            var detectionFailed = false
            // Detection is skipped when there is no bitmap, when the bitmap was recycled, or in
            // WINE_LIST mode; lastFrameTime is still stamped in that case.
            scanner.frameBitmap?.takeIf { !it.isRecycled && scanner.scanMode != ViewMode.WINE_LIST }
                ?.let { bmp ->
                    runCatching {
                        val labeled =
                            tensorTaskVisionRepository.detectWithOverlay(graphicOverlay, bmp, rotation)
                        scanner.lastResult?.let {
                            it.mostRecentBottleDetection = labeled.detection
                            it.imageLabelDetectedCount = labeled.candidateCount
                        }
                        val scanCallback = scanner.callback
                        scanCallback?.onSuccess(
                            ScanSession.ScanResult(
                                scanner.imageCapture,
                                scanner.camera,
                                labeled,
                                null
                            )
                        )
                    }.onFailure { error ->
                        detectionFailed = true
                        // Resetting to zero lets the next live frame pass the throttle at once
                        // instead of waiting out the interval.
                        scanner.lastFrameTime = 0L
                        scanner.callback?.onError(error)
                        ErrorReporter.getInstance().report(error)
                    }
                }
            if (!detectionFailed) {
                scanner.lastFrameTime = System.currentTimeMillis()
            }
            image.close()
        } catch (error: Throwable) {
            ErrorReporter.getInstance().report(error)
            // Errors from closing are swallowed so the analyzer never throws back to CameraX.
            runCatching { image.close() }
        }
    }
}
