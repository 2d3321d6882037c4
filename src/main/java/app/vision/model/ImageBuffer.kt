/*
 * Mutable holder pairing a bitmap with its rotation, the most recent Detection, and a label count.
 */
package app.vision.model

import android.graphics.Bitmap
import org.tensorflow.lite.task.vision.detector.Detection
import java.io.Serializable

data class ImageBuffer(
    var bitmap: Bitmap,
    var imageRotation: Int,
    var mostRecentBottleDetection: Detection?,
    var imageLabelDetectedCount: Int
) : Serializable
