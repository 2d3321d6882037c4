/*
 * Masks the view's corners: each draw builds a rounded rectangle the size of the view, clips that
 * shape out of the canvas and fills the whole rectangle, so only the four corner areas outside the
 * curves get painted.
 */
package com.soltator.camera.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.extensions.dipToPx

class CameraRoundedCornersView(
    context: Context,
    attrs: AttributeSet,
) : View(context, attrs) {
    private val paint = Paint(Color.BLACK)
    /**
     * Eight values, an x and a y radius for each of the four corners, all set to 16dp in pixels.
     */
    private val radii =
        FloatArray(8).apply {
            java.util.Arrays.fill(
                this,
                16f.dipToPx(),
            )
        }

    private var bounds: RectF? = null
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bounds == null || bounds!!.width() != width.toFloat() || bounds!!.height() != height.toFloat()) {
            bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
        }
        path.reset()
        path.addRoundRect(bounds!!, radii, Path.Direction.CW)
        // Clipping out the rounded path first limits the rectangle fill below to the corner
        // regions.
        canvas.clipOutPath(path)
        canvas.drawRect(bounds!!, paint)
    }
}
