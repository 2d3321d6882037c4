package app.ui.scroll

import android.view.View
import com.soltator.camera.presentation.views.GraphicOverlay

/**
 * Keeps the overlay's image-to-view transformation in step with its size: a change of width or
 * height marks the matrix for rebuilding on the next draw.
 */
class LayoutChangeListener(private val overlay: GraphicOverlay) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            synchronized(overlay.lock) {
                overlay.dirty = true
            }
            overlay.postInvalidate()
        }
    }
}
