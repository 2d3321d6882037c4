/*
 * Drives a CameraX scan. run binds a back-camera preview, an RGBA analysis stream and a
 * low-latency capture to the lifecycle, installs a CameraFrameAnalyzer on a new single-thread
 * executor and reports an initial CAMERA_INIT state through the callback. The analyzer then reads
 * and writes the public fields here from that thread, while copyFrameToBitmap turns each accepted
 * frame into a new bitmap. Calling run again unbinds the earlier use cases and shuts down the
 * earlier executor first.
 */
package app.camera.usecase

import android.graphics.Bitmap
import android.view.Surface
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import app.scan.AnalysisState
import app.scan.GuideState
import app.api2.DetectionSession
import app.useranalysis.ViewMode
import app.vision.model.ImageBuffer
import com.soltator.camera.presentation.views.GraphicOverlay
import usecase.UseCase
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService

class ScanSession(
    var isLive: Boolean,
    var sampleRate: Int,
    var scanMode: ViewMode,
) : UseCase<ScanSession.ScanParams, ScanSession.ScanResult>() {
    class ScanParams(
        context: android.content.Context?,
        val lifecycleOwner: LifecycleOwner,
        val previewView: PreviewView,
        val overlay: GraphicOverlay,
        val cameraProvider: androidx.camera.lifecycle.ProcessCameraProvider?,
        val tensorTaskVisionRepository: DetectionSession,
        val rotation: Int,
    ) : UseCase.RequestValues {
        /**
         * Always true; run passes it to the analyzer as its throttle switch.
         */
        val mirrored: Boolean = true
    }

    class ScanResult(
        val imageCapture: ImageCapture?,
        val camera: Camera?,
        val detection: GuideState,
        imageAnalysis: ImageAnalysis?,
    ) : UseCase.ResponseValue

    var cameraProvider: androidx.camera.lifecycle.ProcessCameraProvider? = null
    var camera: Camera? = null
    var preview: Preview? = null
    var imageAnalysis: ImageAnalysis? = null
    var imageCapture: ImageCapture? = null
    /**
     * Set by run and cleared by the analyzer once it has pushed the frame size to the overlay.
     */
    var needsOverlayUpdate: Boolean = false
    /**
     * Replaced by a new bitmap on every copied frame, and the previous one is recycled.
     */
    var frameBitmap: Bitmap? = null
    lateinit var cameraExecutor: ExecutorService
    /**
     * While true, the analyzer closes every frame unprocessed; run resets it to false.
     */
    var busy: Boolean = false
    /** Set when a picture is taken from this session. */
    var isCapturing: Boolean = false
    /** State of the recent scans sheet over the preview: 4 collapsed, 3 opened. */
    var recentScanMode: Int = 4
    /**
     * The analyzer mirrors only when this is 0, so the overlay is never mirrored.
     */
    val lensFacing = 1
    val useCaseGroup = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
    /**
     * Created on the first copied frame and reused afterwards, with its bitmap and rotation
     * overwritten.
     */
    var lastResult: ImageBuffer? = null
    var lastFrameTime: Long = 0L

    override fun run(requestValues: ScanParams) {
        val params: ScanParams? = requestValues
        busy = false
        if (params == null) return
        // The incoming provider drops everything bound to it. The unbinds below go to the
        // previously stored provider, which is replaced only after them.
        params.cameraProvider?.let { it.unbindAll() }
        preview?.let {
            cameraProvider?.unbind(it)
        }
        preview = Preview.Builder().apply {
            setTargetAspectRatio(AspectRatio.RATIO_4_3)
            setTargetRotation(Surface.ROTATION_0)
        }.build()
        val graphicOverlay = params.overlay
        val tensorTaskVisionRepository = params.tensorTaskVisionRepository
        val mirrored = params.mirrored
        val rotation = params.rotation
        imageAnalysis?.let {
            cameraProvider?.unbind(it)
        }
        imageAnalysis = ImageAnalysis.Builder().build()
        // The old executor accepts no new work after shutdown, and the new analyzer gets its own
        // thread.
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
        needsOverlayUpdate = true
        // KEEP_ONLY_LATEST drops frames that arrive during analysis. RGBA_8888 matters because
        // copyFrameToBitmap reads plane 0 as four bytes per pixel.
        val analysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setTargetRotation(Surface.ROTATION_0)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .build()
        analysis.setAnalyzer(
            cameraExecutor,
            CameraFrameAnalyzer(this, mirrored, rotation, graphicOverlay, tensorTaskVisionRepository)
        )
        imageAnalysis = analysis
        imageCapture?.let {
            cameraProvider?.unbind(it)
        }
        val captureBuilder = ImageCapture.Builder()
        captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        imageCapture = captureBuilder.build()
        cameraProvider = params.cameraProvider
        // Stays null when no provider was given, and then nothing is bound.
        camera = cameraProvider?.let {
            it.bindToLifecycle(
                params.lifecycleOwner,
                useCaseGroup,
                *arrayOf<androidx.camera.core.UseCase?>(
                    preview,
                    imageAnalysis,
                    imageCapture
                )
            )
        }
        preview?.setSurfaceProvider(params.previewView.surfaceProvider)
        callback?.onSuccess(
            ScanResult(
                imageCapture,
                camera,
                GuideState(null, null, null, null, AnalysisState.CAMERA_INIT_WITH_ANALYSE_LABEL_IMAGE_BUFFER),
                imageAnalysis
            )
        )
    }

    fun copyFrameToBitmap(
        image: ImageProxy,
        bitmap: Bitmap?,
    ) {
        // A frame with zero width or height yields a null bitmap, and nothing is copied.
        frameBitmap = if (image.width > 0 && image.height > 0) Bitmap.createBitmap(
            image.width,
            image.height,
            Bitmap.Config.ARGB_8888
        ) else null
        frameBitmap?.let { bmp ->
            image.use { frame ->
                val plane = frame.planes[0]
                val rowBytes = frame.width * 4
                // For example, a width of 640 gives 2560 row bytes. With a rowStride of 2624, each
                // row's 2560 bytes are read from offset y*2624 and packed together, which drops
                // the padding.
                if (plane.rowStride == rowBytes) {
                    bmp.copyPixelsFromBuffer(plane.buffer)
                } else {
                    val src = plane.buffer
                    val packed = ByteBuffer.allocate(rowBytes * frame.height)
                    val row = ByteArray(rowBytes)
                    for (y in 0 until frame.height) {
                        src.position(y * plane.rowStride)
                        src.get(row)
                        packed.put(row)
                    }
                    // Rewind so the bitmap copy reads the packed buffer from its start.
                    packed.rewind()
                    bmp.copyPixelsFromBuffer(packed)
                }
            }
            lastResult?.also { result ->
                result.bitmap = bmp
                result.imageRotation = image.imageInfo.rotationDegrees
            } ?: ImageBuffer(bmp, image.imageInfo.rotationDegrees, null, 0).also {
                lastResult = it
            }
            // Recycles the previous bitmap the analyzer passed in, only after the new one is in
            // place.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }
}
