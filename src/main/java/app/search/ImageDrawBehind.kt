/*
 * A DrawScope callback that paints the whole ImageBitmap scaled to fill the draw area, without
 * keeping its aspect ratio.
 */
package app.search

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntSize

internal class ImageDrawBehind(val image: ImageBitmap) : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        // The float size is truncated to whole pixels, so a 99.7 px wide area draws 99 px wide.
        val widthPx = p1.size.width.toInt()
        val heightPx = p1.size.height.toInt()

        val imageWidth = image.width
        val imageHeight = image.height
        val imageOffset = IntSize(imageWidth, imageHeight)
        val destinationOffset = IntSize(widthPx, heightPx)

        // Stretches the whole image over the drawing area.
        p1.drawImage(
            image = image,
            srcSize = imageOffset,
            dstSize = destinationOffset
        )
    }
}
