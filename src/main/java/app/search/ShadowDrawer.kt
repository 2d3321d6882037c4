/*
 * Draws a soft shadow behind a rounded rectangle that fills the whole draw area. The six
 * constructor values fix the color, alpha, blur radius, offsets and corner radius once. Because
 * the class is a Function1<DrawScope, Unit>, an instance can be passed wherever a DrawScope.() ->
 * Unit draw block is expected. Each invoke builds a new paint and reads the current size, so the
 * shadow follows the size of the drawn element.
 */
package app.search

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

class ShadowDrawer(
    val shadowColor: Long,
    val shadowAlpha: Float,
    val shadowRadius: Float,
    val shadowDx: Float,
    val shadowDy: Float,
    val cornerRadius: Float
) : Function1<DrawScope, Unit> {

    override fun invoke(drawScope: DrawScope) {
        // shadowColor is read as a packed Compose Color value, not an ARGB Int, and its own alpha
        // is replaced by shadowAlpha.
        val withAlpha = Color(shadowColor.toULong()).copy(alpha = shadowAlpha)
        val asColorInt: Int = withAlpha.toArgb()
        val withZeroAlpha = Color(shadowColor.toULong()).copy(alpha = 0f)
        val asTransparentColorInt: Int = withZeroAlpha.toArgb()

        // A transparent rounded rect whose framework paint draws only the shadow
        val canvas = drawScope.drawContext.canvas
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        frameworkPaint.color = asTransparentColorInt
        // Radius and offsets are converted from dp to px before they reach the framework
        // paint.
        frameworkPaint.setShadowLayer(
            with(drawScope) { shadowRadius.dp.toPx() },
            with(drawScope) { shadowDx.dp.toPx() },
            with(drawScope) { shadowDy.dp.toPx() },
            asColorInt
        )

        // The rect spans from the origin to the full size, with equal x and y radii, so the
        // corners are circular.
        canvas.drawRoundRect(
            0f,
            0f,
            drawScope.size.width,
            drawScope.size.height,
            with(drawScope) { cornerRadius.dp.toPx() },
            with(drawScope) { cornerRadius.dp.toPx() },
            paint
        )
    }
}
