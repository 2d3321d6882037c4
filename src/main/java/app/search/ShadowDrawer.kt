package app.search

import h2.g_2
import i2.a0_2
import i2.k_2
import i2.y_2
import k2.e_2

class ShadowDrawer(
    val shadowColor: Long,
    val shadowAlpha: Float,
    val shadowRadius: Float,
    val shadowDx: Float,
    val shadowDy: Float,
    val cornerRadius: Float
) : Function1<e_2, Unit> {

    override fun invoke(drawScope: e_2) {
        val withAlpha: Long = y_2.b(shadowColor, shadowAlpha)
        val asColorInt: Int = a0_2.h(withAlpha)
        // Only the alpha differs between the two colors, so the shape is invisible and only the
        // shadow carries shadowColor at shadowAlpha.
        val withZeroAlpha: Long = y_2.b(shadowColor, 0f)
        val asTransparentColorInt: Int = a0_2.h(withZeroAlpha)

        // A transparent rounded rect whose framework paint draws only the shadow
        val canvas = drawScope.Z0().a()
        val paint = k_2.a()
        val frameworkPaint = paint.a
        frameworkPaint.color = asTransparentColorInt
        // Radius and offsets are passed through drawScope.W0 before they reach the framework
        // paint.
        frameworkPaint.setShadowLayer(
            drawScope.W0(shadowRadius),
            drawScope.W0(shadowDx),
            drawScope.W0(shadowDy),
            asColorInt
        )

        // The rectangle spans the whole draw size from the origin, so the shadow follows the
        // element's outline.
        canvas.n(
            0f,
            0f,
            g_2.d(drawScope.c()),
            g_2.b(drawScope.c()),
            drawScope.W0(cornerRadius),
            drawScope.W0(cornerRadius),
            paint
        )
    }
}
