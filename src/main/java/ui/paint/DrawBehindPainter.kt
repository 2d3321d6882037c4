/*
 * Paints an ImageBitmap across the whole drawing area. It can be passed wherever a (DrawScope) ->
 * Unit is expected.
 */
package ui.paint

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntSize

class DrawBehindPainter(val painter: ImageBitmap) : (DrawScope) -> Unit {
    override operator fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val canvasSize = size
            // Float sizes are truncated, so a 100.7 by 50.2 canvas is drawn into 100 by 50 pixels.
            val dstSize = IntSize(canvasSize.width.toInt(), canvasSize.height.toInt())
            val intrinsicSize = IntSize(
                painter.width, painter.height)
            // Stretches the whole image over the whole canvas.
            drawScope.drawImage(painter, srcSize = intrinsicSize, dstSize = dstSize)
        }
    }
}
