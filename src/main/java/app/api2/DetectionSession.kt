/*
 * Declares a session that turns a bitmap into a GuideState, either plain or while drawing onto a
 * GraphicOverlay, and that can be reset.
 */
package app.api2

import android.graphics.Bitmap
import app.scan.GuideState
import com.soltator.camera.presentation.views.GraphicOverlay

interface DetectionSession {
    fun detectWithOverlay(overlay: GraphicOverlay, bitmap: Bitmap, rotation: Int): GuideState

    @Throws(InterruptedException::class)
    fun detect(bitmap: Bitmap): GuideState

    fun reset()
}
