package common

import android.graphics.Paint
import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

@Composable
fun VerticalSpacer(height: Dp) {
    Spacer(Modifier.height(height))
}

@Composable
fun HorizontalSpacer(width: Dp) {
    Spacer(Modifier.width(width))
}

/**
 * Draws a soft shadow of the given color behind the content: a rounded rectangle the size of the
 * content, shifted by the offsets and blurred by the radius.
 */
fun Modifier.advancedShadow(
    color: Color,
    alpha: Float,
    shadowBlurRadius: Dp,
    offsetX: Dp,
    offsetY: Dp,
    cornersRadius: Dp,
): Modifier = drawBehind {
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val paint = Paint().apply {
        this.color = Color.Transparent.toArgb()
        setShadowLayer(shadowBlurRadius.toPx(), offsetX.toPx(), offsetY.toPx(), shadowColor)
    }
    drawIntoCanvas { canvas ->
        canvas.nativeCanvas.drawRoundRect(
            0f, 0f, size.width, size.height, cornersRadius.toPx(), cornersRadius.toPx(), paint
        )
    }
}

private const val CLICK_INTERVAL_MS = 600L

/** Like clickable, but taps that follow an accepted tap within a short interval are ignored. */
fun Modifier.clickableOnce(onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { longArrayOf(0L) }
    clickable {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick[0] >= CLICK_INTERVAL_MS) {
            lastClick[0] = now
            onClick()
        }
    }
}
