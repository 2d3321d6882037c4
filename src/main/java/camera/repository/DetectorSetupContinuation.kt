package camera.repository

import android.util.Log
import org.tensorflow.lite.task.vision.detector.ObjectDetector

internal suspend fun TensorTaskVisionRepositoryImpl.setupDetectors() {
    val ctx = context

    // Each detector gets its own options and base options objects, built the same way.
    val liveLabelSelectorOptions = ObjectDetector.ObjectDetectorOptions.a_2()
    liveLabelSelectorOptions.d = 0.1f
    liveLabelSelectorOptions.e = true
    liveLabelSelectorOptions.c = 10
    val liveBaseOptions = b40.c_2.a()
    liveBaseOptions.b = 5
    applyAccelerator(liveBaseOptions)
    liveLabelSelectorOptions.a = liveBaseOptions.a()

    // Only IllegalStateException is caught. On that failure the field keeps its earlier value and
    // setup still goes on to the fallback detector.
    try {
        detector = ObjectDetector.n(
            ctx,
            ObjectDetector.ObjectDetectorOptions(liveLabelSelectorOptions)
        )
    } catch (e: IllegalStateException) {
        Log.println(
            Log.INFO,
            "Test",
            "TFLite failed to load model with error: " + e.message
        )
    }

    // Same options for the fallback detector
    val labelSelectorOptions = ObjectDetector.ObjectDetectorOptions.a_2()
    labelSelectorOptions.d = 0.1f
    labelSelectorOptions.e = true
    labelSelectorOptions.c = 10
    val baseOptions = b40.c_2.a()
    baseOptions.b = 5
    applyAccelerator(baseOptions)
    labelSelectorOptions.a = baseOptions.a()

    try {
        this.fallbackDetector = ObjectDetector.n(
            ctx, ObjectDetector.ObjectDetectorOptions(labelSelectorOptions)
        )
    } catch (e: IllegalStateException) {
        Log.println(
            Log.INFO,
            "Test",
            "TFLite failed to load model with error: " + e.message
        )
    }
}
