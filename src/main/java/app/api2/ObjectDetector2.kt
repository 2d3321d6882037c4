/*
 * Declares three operations over TensorFlow Lite detection lists: two pick a single Detection out
 * of a list, using either a bitmap or an overlay as context, and one derives a ScanQuality from an
 * overlay, a preview view and a rectangle.
 */
package app.api2

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.camera.view.PreviewView
import app.scan.ScanQuality
import com.soltator.camera.presentation.views.GraphicOverlay
import org.tensorflow.lite.task.vision.detector.Detection

interface ObjectDetector2 {
    fun detectInBitmap(bitmap: Bitmap, detections: List<Detection>): Detection
    fun detectInOverlay(overlay: GraphicOverlay, detections: List<Detection>): Detection
    fun createDetectionOverlay(overlay: GraphicOverlay, previewView: PreviewView, rect: RectF): ScanQuality
}
