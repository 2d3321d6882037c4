/*
 * Orders detections by bounding-box height, tallest first, because p1's height is compared against
 * p0's.
 */
package camera.repository

import org.tensorflow.lite.task.vision.detector.Detection
import java.util.Comparator

class HeightComparator() : Comparator<Detection> {
    override fun compare(p0: Detection, p1: Detection): Int =
        compareValues(p1.boundingBox.height(), p0.boundingBox.height())

}
