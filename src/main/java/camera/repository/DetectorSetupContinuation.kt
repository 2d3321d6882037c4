/*
 * Loads the detector.tflite model twice with identical settings, once into detector and once into
 * fallbackDetector: score threshold 0.1, at most 10 results, 5 threads, and whatever delegate
 * configureDelegate puts on the base options.
 */
package camera.repository

import android.util.Log
import org.tensorflow.lite.task.core.BaseOptions
import org.tensorflow.lite.task.vision.detector.ObjectDetector

internal suspend fun TensorVisionDetector.setupDetectors() {
    val ctx = context

    val liveLabelSelectorOptions = ObjectDetector.ObjectDetectorOptions.builder()
    liveLabelSelectorOptions.setScoreThreshold(0.1f)
    liveLabelSelectorOptions.setMaxResults(10)
    val liveBaseOptions = BaseOptions.builder()
    liveBaseOptions.setNumThreads(5)
    configureDelegate(liveBaseOptions)
    liveLabelSelectorOptions.setBaseOptions(liveBaseOptions.build())

    // Only IllegalStateException is caught; it is logged at INFO, the property keeps its previous
    // value, and setup continues to the second load.
    try {
        detector = ObjectDetector.createFromFileAndOptions(
            ctx,
            "detector.tflite",
            liveLabelSelectorOptions.build()
        )
    } catch (e: IllegalStateException) {
        Log.println(
            Log.INFO,
            "Test",
            "TFLite failed to load model with error: " + e.message
        )
    }

    // Same options for the fallback detector
    val labelSelectorOptions = ObjectDetector.ObjectDetectorOptions.builder()
    labelSelectorOptions.setScoreThreshold(0.1f)
    labelSelectorOptions.setMaxResults(10)
    // A new BaseOptions builder is made rather than reusing the first, so each detector's options
    // are built independently.
    val baseOptions = BaseOptions.builder()
    baseOptions.setNumThreads(5)
    configureDelegate(baseOptions)
    labelSelectorOptions.setBaseOptions(baseOptions.build())

    try {
        this.fallbackDetector = ObjectDetector.createFromFileAndOptions(
            ctx, "detector.tflite", labelSelectorOptions.build()
        )
    } catch (e: IllegalStateException) {
        Log.println(
            Log.INFO,
            "Test",
            "TFLite failed to load model with error: " + e.message
        )
    }
}
