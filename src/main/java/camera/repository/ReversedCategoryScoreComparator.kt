/*
 * Orders detections from highest to lowest best category score, the same ordering as the other
 * score comparators.
 */
package camera.repository

import org.tensorflow.lite.task.vision.detector.Detection
import java.util.Comparator

class ReversedCategoryScoreComparator() : Comparator<Detection> {
    override fun compare(p0: Detection, p1: Detection): Int =
        compareValues(p1.categories.maxOf { it.score }, p0.categories.maxOf { it.score })

}
