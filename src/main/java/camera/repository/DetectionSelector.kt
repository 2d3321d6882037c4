/*
 * Chooses one detection among candidates by nearness to a centre, measured in bitmap pixels or
 * after mapping each box into GraphicOverlay space, and grades a framed rectangle as IDEAL or
 * NOT_CENTRED. Both pickers use the companion distance helper and keep the first minimum.
 * createDetectionOverlay maps the frame with translateRect, then checks size percentages, centre
 * offset and vertical padding in that order, returning NOT_CENTRED at the first failure.
 */
package camera.repository

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.RectF
import androidx.camera.view.PreviewView
import com.soltator.camera.presentation.views.GraphicOverlay
import app.api2.ObjectDetector2
import org.tensorflow.lite.task.vision.detector.Detection
import app.scan.ScanQuality
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class DetectionSelector: ObjectDetector2 {

    /**
     * Read once when the selector is built, from the system display rather than the preview; both
     * the width percentage and the centre-offset percentage divide by it.
     */
    val screenWidth: Double = Resources.getSystem().displayMetrics.widthPixels.toDouble()

    /**
     * Exclusive bounds in percent: box width must be strictly between 50 and 130 percent of
     * screenWidth, and box height strictly between 50 and 140 percent of the arrow view's frame
     * height.
     */
    val minHeightPercent = 50
    val minWidthPercent = 50
    val maxHeightPercent = 140
    val maxWidthPercent = 130

    /**
     * Maximum centre offset as a percentage of screenWidth; on a 1080-pixel-wide screen the box
     * centre may lie at most 345.6 pixels from the preview centre.
     */
    val maxCenterOffset = 32

    override fun detectInBitmap(originalBitmap: Bitmap, detectionList: List<Detection>): Detection {
        //Only one candidate. return immediately
        if (detectionList.size == 1) {
            return detectionList[0]
        }

        // The list must hold at least one entry, since index 0 is read without a check. Strict
        // less-than keeps the earlier of two equally distant boxes; with a 640x480 bitmap, centres
        // at (330, 250) and (400, 240) give distances of about 14.1 and 80, so the first wins.
        var mostCentrallyAligned: Detection = detectionList[0]
        var nearestToCentre = Double.MAX_VALUE
        val bitmapCenterY = originalBitmap.height / 2.0
        val bitmapCenterX = originalBitmap.width / 2.0

        for (detection in detectionList) {
            val centerX: Double = detection.boundingBox.centerX().toDouble()
            val centerY: Double = detection.boundingBox.centerY().toDouble()

            val dist = distance(centerX, centerY, bitmapCenterX, bitmapCenterY)

            if (dist < nearestToCentre) {
                mostCentrallyAligned = detection
                nearestToCentre = dist
            }
        }

        return mostCentrallyAligned
    }

    override fun detectInOverlay(overlay: GraphicOverlay, detected: List<Detection>): Detection {
        //Only one candidate. return immediately
        if (detected.size == 1) {
            return detected[0]
        }

        var mostCentrallyAligned: Detection = detected[0]
        var nearestToCentre = Double.MAX_VALUE
        val bitmapCenterX = overlay.width / 2.0
        val bitmapCenterY = overlay.height / 2.0

        /*
        Based on GraphicOverlay's translate function.
        */
        for (detection in detected) {
            val rect = detection.boundingBox
            // The original detection is returned, not this translated copy, which is only used to
            // measure.
            val r = RectF(rect)

            // x-axis may be mirrored, so the translated edges are reordered
            val left = overlay.translateX(r.left)
            val right = overlay.translateX(r.right)
            r.left = min(left, right)
            r.right = kotlin.math.max(left, right)
            // Vertical edges are only scaled and shifted by offsetY, with no mirroring, so their
            // order is kept.
            r.top = r.top * overlay.scale - overlay.offsetY
            r.bottom = r.bottom * overlay.scale - overlay.offsetY

            val centerX: Double = r.centerX().toDouble()
            val centerY: Double = r.centerY().toDouble()

            val dist = distance(centerX, centerY, bitmapCenterX, bitmapCenterY)

            if (dist < nearestToCentre) {
                mostCentrallyAligned = detection
                nearestToCentre = dist
            }
        }

        return mostCentrallyAligned
    }

    override fun createDetectionOverlay(
        graphicOverlay: GraphicOverlay,
        previewView: PreviewView,
        scaledFrameSize: RectF
    ): ScanQuality {
        val detectionBox = graphicOverlay.translateRect(scaledFrameSize)

        //Padding
        val maxY = previewView.height * 0.1
        // Together with maxY this forms a padding band: for a 2000-pixel-tall preview the box top
        // must exceed 200 and its bottom must stay below 1960.
        val minY = previewView.height - previewView.height * 0.02

        val widthPercent = (detectionBox.width() / screenWidth) * 100
        // A zero-height arrow frame makes this Infinity or NaN, and either fails the range check
        // below, so the result is NOT_CENTRED.
        val heightPercent = (detectionBox.height() / (graphicOverlay.arrowView.frameBottom - graphicOverlay.arrowView.frameTop).toDouble()) * 100

        if (!(widthPercent > minWidthPercent && widthPercent < maxWidthPercent) ||
            !((heightPercent > minHeightPercent && heightPercent < maxHeightPercent))) {
            return ScanQuality.NOT_CENTRED
        }

        // Either centring check below failing reports NOT_CENTRED
        val offsetFromCenter = distance(detectionBox.centerX().toDouble(), detectionBox.centerY().toDouble(),previewView.width / 2.0, previewView.height / 2.0)
        if((offsetFromCenter / screenWidth) * 100 > maxCenterOffset) {
            return ScanQuality.NOT_CENTRED
        }


        if(!(detectionBox.top > maxY && detectionBox.bottom < minY)) {
            return ScanQuality.NOT_CENTRED
        }
        return ScanQuality.IDEAL
    }

    companion object {
        /**
         * Plain Euclidean distance; from (0, 0) to (3, 4) it returns 5.
         */
        @JvmStatic
        fun distance(x1: Double, y1: Double, x2: Double, y2: Double): Double {
            val greaterSideA: Double = abs(x1 - x2)
            val greaterSideB: Double = abs(y1 - y2)
            return sqrt(greaterSideB.pow(2.0) + greaterSideA.pow(2.0))
        }
    }
}
