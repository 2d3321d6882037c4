/*
 * Orders detections by their best category score, highest first; a detection with no categories
 * makes maxOf throw.
 */
package camera.repository

import org.tensorflow.lite.task.vision.detector.Detection
import java.util.Comparator

class CategoryScoreComparator() : Comparator<Detection> {
    override fun compare(p0: Detection, p1: Detection): Int =
        compareValues(p1.categories.maxOf { it.score }, p0.categories.maxOf { it.score })
}
