package app.camera.usecase

import app.callbacks.g1_2
import app.callbacks.h0_2
import app.callbacks.j_2
import app.callbacks.k1_2
import app.callbacks.o_2
import app.callbacks.p0_2
import app.callbacks.q_2
import app.callbacks.x1_2
import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import app.scan.AnalysisState
import app.scan.GuideState
import app.api2.DetectionSession
import app.useranalysis.ViewMode
import app.vision.model.ImageBuffer
import com.soltator.camera.presentation.views.GraphicOverlay
import app.dispatch.f1_2
import app.dispatch.q0_2
import app.dispatch.s0_2
import app.dispatch.v0_2
import usecase.UseCase
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService

/**
 * Holds the bound camera state. CameraFrameAnalyzer reads and writes busy, lastFrameTime,
 * frameBitmap and lastResult from the executor thread.
 */
class ScanSession(
    var isLive: Boolean,
    var sampleRate: Int,
    var scanMode: ViewMode,
) : UseCase() {
    class ScanParams(
        context: android.content.Context?,
        val lifecycleOwner: LifecycleOwner,
        val previewView: PreviewView,
        val overlay: GraphicOverlay,
        val cameraProvider: androidx.camera.lifecycle.ProcessCameraProvider?,
        val tensorTaskVisionRepository: DetectionSession,
        val rotation: Int,
    ) : UseCase.RequestValues {
        val mirrored: Boolean = true
    }

    class ScanResult(
        val imageCapture: p0_2?,
        val camera: j_2?,
        val detection: GuideState,
        imageAnalysis: h0_2?,
    ) : UseCase.ResponseValue

    var cameraProvider: androidx.camera.lifecycle.ProcessCameraProvider? = null
    var camera: p0.b_2? = null
    var preview: g1_2? = null
    var imageAnalysis: h0_2? = null
    var imageCapture: p0_2? = null
    var needsOverlayUpdate: Boolean = false
    var frameBitmap: Bitmap? = null
    lateinit var cameraExecutor: ExecutorService
    var busy: Boolean = false
    val lensFacing = 1
    val useCaseGroup = q_2(
        linkedSetOf<o_2>(
            v0_2(
                1
            )
        )
    )
    var lastResult: ImageBuffer? = null
    var lastFrameTime: Long = 0L

    /**
     * Unbinds the previous preview, analysis and capture before building new ones, so repeated
     * runs do not stack bindings.
     */
    override fun run(requestValues: UseCase.RequestValues?) {
        val params = requestValues as ScanParams?
        busy = false
        // busy is cleared before this return, so a null request still re-enables frame processing.
        if (params == null) return
        params.cameraProvider?.let { it.e() }
        preview?.let {
            cameraProvider?.d(it)
        }
        preview = g1_2.a_2().apply {
            app.util.S(s0_2.f, 0)
            d(0)
        }.c()
        val graphicOverlay = params.overlay
        val tensorTaskVisionRepository = params.tensorTaskVisionRepository
        val mirrored = params.mirrored
        val rotation = params.rotation
        imageAnalysis?.let {
            cameraProvider?.d(it)
        }
        val analysisBuilderA = h0_2.c_2()
        val analysisConfigA = d0.p0_2(f1_2.O(analysisBuilderA.a))
        s0_2.L(analysisConfigA)
        imageAnalysis = h0_2(analysisConfigA)
        // A single thread analyses frames one at a time, in arrival order.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // This makes the first analysed frame push its size and rotation to the overlay.
        needsOverlayUpdate = true
        val capture = h0_2.c_2().a
        capture.S(s0_2.f, 0)
        capture.S(s0_2.g, 0)
        capture.S(d0.p0_2.F, 0)
        capture.S(d0.p0_2.I, 2)
        val analysisConfig = d0.p0_2(f1_2.O(capture))
        s0_2.L(analysisConfig)
        val analysis = h0_2(analysisConfig)
        analysis.G(
            cameraExecutor,
            CameraFrameAnalyzer(this, mirrored, rotation, graphicOverlay, tensorTaskVisionRepository)
        )
        imageAnalysis = analysis
        imageCapture?.let {
            cameraProvider?.d(it)
        }
        val captureBuilder = p0_2.b_2()
        captureBuilder.a.S(q0_2.F, 1)
        imageCapture = captureBuilder.c()
        // The provider is replaced only here, so the unbind calls above still go to the previously
        // stored provider.
        cameraProvider = params.cameraProvider
        camera = cameraProvider?.let {
            it.a(
                params.lifecycleOwner,
                useCaseGroup,
                *arrayOf<x1_2?>(
                    preview,
                    imageAnalysis,
                    imageCapture
                )
            )
        }
        preview?.G(params.previewView.surfaceProvider)
        // Reports setup with the CAMERA_INIT state before any frame result is produced.
        callback?.onSuccess(
            ScanResult(
                imageCapture,
                camera,
                GuideState(null, null, null, null, AnalysisState.CAMERA_INIT_WITH_ANALYSE_LABEL_IMAGE_BUFFER),
                imageAnalysis
            )
        )
    }

    /**
     * Allocates a new ARGB_8888 bitmap per frame. A 640x480 frame needs 1,228,800 bytes, and
     * copyPixelsFromBuffer throws if plane 0 holds fewer. A zero dimension leaves frameBitmap null
     * and copies nothing.
     */
    fun copyFrameToBitmap(
        image: k1_2,
        bitmap: Bitmap?,
    ) {
        frameBitmap = if (image.g > 0 && image.h > 0) Bitmap.createBitmap(
            image.g,
            image.h,
            Bitmap.Config.ARGB_8888
        ) else null
        frameBitmap?.let { bmp ->
            image.use { frame -> bmp.copyPixelsFromBuffer(frame.o0()[0].e()) }
            // The existing ImageBuffer is reused. One is created only when lastResult is null.
            lastResult?.also { result ->
                result.bitmap = bmp
                result.imageRotation = image.f.c()
            } ?: ImageBuffer(bmp, image.f.c(), null, 0).also {
                lastResult = it
            }
            // The old bitmap is recycled only after lastResult points at the new one.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }
}
