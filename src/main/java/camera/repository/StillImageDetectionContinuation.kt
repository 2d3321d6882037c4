/*
 * Runs the fallback detector on a still bitmap after undoing its rotation, keeps up to three valid
 * detections from the highest-priority label-visibility group, and asks callback.detectInBitmap to
 * pick the one nearest the bitmap centre. The returned GuideState carries that selection, an
 * ImageBuffer with the bitmap and rotation, and DETECTING when something was selected or
 * LOOKING_FOR_WINES otherwise.
 */
package camera.repository

import android.graphics.Bitmap
import app.vision.model.ImageBuffer
import java.util.Collections
import org.tensorflow.lite.task.vision.detector.Detection
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.Rot90Op
import app.scan.AnalysisState
import app.scan.GuideState
import app.scan.LabelVisibility

internal fun TensorVisionDetector.detectLabelFromStillImage(
    rotation: Int,
    bitmap: Bitmap
): GuideState {
    val transformations: MutableList<Rot90Op> =
        ArrayList()
    val b = HashMap<String, MutableList<Int>>()
    // Integer division turns rotation into negated quarter turns; rotation 270 gives Rot90Op(-3),
    // and a rotation below 90 gives 0, so no turn.
    transformations.add(Rot90Op(-rotation / 90))
    var myIntegerList: MutableList<Int>? = b[Rot90Op::class.java.name]

    if (myIntegerList == null) {
        myIntegerList = ArrayList()
        b[Rot90Op::class.java.name] = myIntegerList
    }

    myIntegerList.add(transformations.size - 1)
    Collections.unmodifiableMap(b)


    var results: List<Detection>?
    try {
        var tensorImage =
            TensorImage()
        tensorImage.load(bitmap)
        for (x in transformations) {
            tensorImage = x.apply(tensorImage)

        }
        // A null fallbackDetector, or any exception while loading, rotating or detecting, leaves
        // results null, which is handled like no detections.
        results =
            fallbackDetector?.detect(tensorImage)


    } catch (e: Exception) {
        results = null
    }

    var labels: List<Detection>? = null

    if (results != null && results.isEmpty().not()) {

        if (results.size == 1) {
            // A lone result is kept if valid, whatever its visibility category.
            if (TensorVisionDetector.isValidDetection(results[0])) {
                labels = results
            }
        } else {
            val allVisibleCandidates: MutableList<Detection> = ArrayList()
            val hiddenCandidates: MutableList<Detection> = ArrayList()
            val maybeWineLabels: MutableList<Detection> = ArrayList()
            for (result in results) {
                if (TensorVisionDetector.isValidDetection(result)) {
                    // Each category is checked, so a detection with several categories can be
                    // added to more than one list, or to one list more than once.
                    for (category in result.categories) {
                        val labelVisibility = LabelVisibility.from(category.label)
                        when (labelVisibility) {
                            LabelVisibility.VISIBLE_LABEL -> maybeWineLabels.add(
                                result
                            )

                            LabelVisibility.PARTIALLY_HIDDEN_LABEL, LabelVisibility.MOSTLY_HIDDEN_LABEL -> allVisibleCandidates.add(
                                result
                            )

                            LabelVisibility.HIDDEN_LABEL, LabelVisibility.HIDDEN_LABEL_WINE -> hiddenCandidates.add(
                                result
                            )

                            else -> {}
                        }
                    }
                }
            }
            // Priority is fixed: partially or mostly hidden labels first, then hidden ones, then
            // visible ones; only the first non-empty list is sorted and cut to three.
            if (allVisibleCandidates.isNotEmpty()) {
                labels =
                    allVisibleCandidates.sortedWith(HeightComparator()).let {
                        it.take(3)
                    }
            } else if (hiddenCandidates.isNotEmpty()) {
                labels =
                    hiddenCandidates.sortedWith(
                        ReversedCategoryScoreComparator()
                    ).take(
                        3
                    )
            } else if (maybeWineLabels.isNotEmpty()) {
                labels =
                    maybeWineLabels.sortedWith(CategoryScoreSortComparator())
                        .take(3)
            }
        }
    }

    var selection: Detection? = null
    if (labels != null && labels.isEmpty().not()) {

        // Runs only with at least one label, which meets detectInBitmap's need for a non-empty
        // list.
        selection = callback.detectInBitmap(
            bitmap, labels
        )
    }

    // Both counts are the raw detector result size before validity filtering, and 0 when detection
    // failed.
    return GuideState(
        selection,
        ImageBuffer(
            bitmap = bitmap,
            imageRotation = rotation,
            mostRecentBottleDetection = selection,
            imageLabelDetectedCount = results?.size ?: 0
        ),
        state = selection?.let { AnalysisState.DETECTING
        }?:
        AnalysisState.LOOKING_FOR_WINES,
        candidateCount= results?.size?:0)

}
