/*
 * Runs a TensorFlow Lite object detector on camera bitmaps and wraps each outcome in a GuideState.
 * The init block loads the detector.tflite model on a background coroutine, so detector stays null
 * until loading finishes, or for good if loading fails. While it is null, every call reports no
 * result and the LOOKING_FOR_WINES state. detectWithOverlay keeps on-screen boxes, ranks them and
 * lets the callback choose one, while detect simply takes the highest-scoring detection.
 */
package camera.repository

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraXConfig
import app.api2.DetectionSession
import app.api2.ObjectDetector2
import app.scan.AnalysisState
import app.scan.GuideState
import app.vision.model.ImageBuffer
import com.soltator.camera.presentation.views.GraphicOverlay
import com.soltator.helpers.AnalysisLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.Rot90Op
import org.tensorflow.lite.task.core.BaseOptions
import org.tensorflow.lite.task.vision.detector.Detection
import org.tensorflow.lite.task.vision.detector.ObjectDetector

class TensorVisionDetector(
    val context: Context,
    callback: DetectionSelector,
    val analysis: AnalysisLogger
) : DetectionSession {

    var detector: ObjectDetector? = null
    var fallbackDetector: ObjectDetector? = null

    val callback: ObjectDetector2 = callback

    /**
     * Width of the physical display in pixels, the right-hand limit that overlay-translated boxes
     * must stay under.
     */
    val screenWidth =
        Resources.getSystem().displayMetrics.widthPixels.toDouble()

    init {
        // Limit CameraX to the back camera
        CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
            .setAvailableCamerasLimiter(CameraSelector.DEFAULT_BACK_CAMERA)
            .build()

        // Load the detectors in the background
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val baseOptions = BaseOptions.builder()
                // Must run before baseOptions.build(), since it may switch the builder to NNAPI.
                configureDelegate(baseOptions)
                val options = ObjectDetector.ObjectDetectorOptions.builder()
                    .setBaseOptions(baseOptions.build())
                    .build()
                // Any failure here is swallowed, leaving detector null so later detections return
                // nothing.
                detector = ObjectDetector.createFromFileAndOptions(context, "detector.tflite", options)
                fallbackDetector = ObjectDetector.createFromFileAndOptions(
                    context,
                    "detector.tflite",
                    ObjectDetector.ObjectDetectorOptions.builder().build()
                )
            } catch (ignore: Exception) {}
        }
    }

    override fun detectWithOverlay(overlay: GraphicOverlay, image: Bitmap, imageRotation: Int): GuideState = runBlocking {
        // Undoes the frame's rotation in quarter turns: a rotation of 270 gives Rot90Op(-3), and
        // integer division drops any remainder, so 45 gives no turn.
        val imageProcessor = ImageProcessor.Builder().add(Rot90Op(-imageRotation / 90)).build()

        var detections: List<Detection>? = null

        try {
            val tensorImage = imageProcessor.process(TensorImage.fromBitmap(image))

            // Until the background load completes, detector is null and detections stays null, so
            // the frame reports zero candidates.
            detector?.let { detections = it.detect(tensorImage) }
        } catch (ignore: Exception) {}

        var result: Detection? = null
        detections?.let { found ->
            // Keep the detections whose boxes lie horizontally within the screen
            val ss = found.filter { detection ->
                overlay.translateRect(detection.boundingBox).run {
                    // Each box is checked on its own, so one outside the screen does not drop
                    // later visible ones.
                    left > 0 && right < screenWidth
                }
            }.sortedWith(CategoryScoreComparator())

            // sortedWith is stable, so after this second sort boxes run tallest first and the
            // earlier score order only breaks ties between equal heights; at most three are kept.
            val sorted = ss.sortedWith(HeightComparator()).take(3)

            // The callback chooses the final detection from these candidates; an empty list skips
            // it and leaves result null.
            if (sorted.isNotEmpty()) result = callback.detectInOverlay(overlay, sorted)
        }

        // candidateCount counts every raw detection, including those dropped by the screen filter.
        GuideState(result,
            ImageBuffer(image, imageRotation, result, detections?.size ?: 0),
            state = if (result != null) AnalysisState.DETECTING else AnalysisState.LOOKING_FOR_WINES,
        candidateCount = detections?.size ?: 0,)
    }

    override fun detect(image: Bitmap): GuideState = runBlocking {
        val imageRotation = 0
        val imageProcessor = ImageProcessor.Builder().add(Rot90Op(-imageRotation / 90)).build()

        var detections: List<Detection>? = null

        try {
            val tensorImage = imageProcessor.process(TensorImage.fromBitmap(image))

            detector?.let { detections = it.detect(tensorImage) }
        } catch (ignore: Exception) {}

        // Picks the single highest-scoring detection, wherever its box lies, or null when nothing
        // was detected.
        val result = detections?.sortedWith(CategoryScoreOrderComparator())?.firstOrNull()

        GuideState(result,
            ImageBuffer(image, imageRotation, result, detections?.size ?: 0),
            state = if (result != null) AnalysisState.DETECTING else AnalysisState.LOOKING_FOR_WINES,
        candidateCount = detections?.size ?: 0,)
    }

    fun configureDelegate(builder: BaseOptions.Builder) {
        // NNAPI is requested only on API 27 or later and only when the setting reads exactly on;
        // otherwise the default delegate is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && analysis.getSetting("scanner_android_use_nnapi") == "on") {
            builder.useNnapi()
        }
    }

    override fun reset() {
    }

    companion object {
        @JvmStatic
        fun isValidDetection(detection: Detection): Boolean {
            detection.boundingBox?.run {
                return left > 0f && right > 0f && top > 0f && bottom > 0f
            }

            return false
        }
    }
}
