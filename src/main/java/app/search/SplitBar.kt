/*
 * Draws a 32dp rounded track holding a gradient segment that spans pctLeft to rating on a 0..5
 * scale, with start and end labels pinned over the track's ends. Two spacers sized as fractions of
 * the track width place the segment, and the segment takes the remaining width. The segment's
 * midpoint decides which label gets the emphasized style, and the two labels always get opposite
 * style and color pairs.
 */
package app.search

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import ui.theme.Typography.LocalTypography
import ui.theme.AppColors.Companion.LocalColors
import wine.wineTypeColor

/**
 * Both pctLeft and rating are read on a 0..5 scale; a value outside it gives a negative spacer
 * padding, which Compose padding rejects.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun SplitBar(
    pctLeft: Float,
    rating: Float,
    wineType: Int,
    startText: String,
    endText: String,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(16.dp)
    val wineColor = wineTypeColor(wineType)
    // The gradient's outer stops are lighter (0.33 alpha) than the three middle stops (0.54), all
    // in the wine type's color.
    val colorLeft = wineColor.copy(alpha = 0.33f)
    val colorMid1 = wineColor.copy(alpha = 0.54f)
    val colorMid2 = wineColor.copy(alpha = 0.54f)
    val colorMid3 = wineColor.copy(alpha = 0.54f)
    val colorRight = wineColor.copy(alpha = 0.33f)
    // The radial gradient's radius of 16f is in pixels around the segment's center, and past it
    // the clamped outer 0.33-alpha stop fills the rest.
    val colors = listOf(colorLeft, colorMid1, colorMid2, colorMid3, colorRight)
    // Midpoint of the range on the 0..5 scale decides which side gets which colors and styles
    val isOnLeft = (rating.minus(pctLeft)).div(2).plus(pctLeft) >= 2.5f
    // With pctLeft 1 and rating 4 the midpoint is 2.5, so isOnLeft is true: the left label takes
    // bodyLarge in the secondary color and the right takes labelLarge in the primary color, and
    // the reverse applies below 2.5.
    val dividerTextColorLeft = when {
        isOnLeft -> LocalColors.current.text.secondary
        else -> LocalColors.current.text.primary
    }
    val textStyleLeft = when {
        isOnLeft -> LocalTypography.current.bodyLarge()
        else -> LocalTypography.current.labelLarge()
    }
    val textStyleRight = when {
        isOnLeft -> LocalTypography.current.labelLarge()
        else -> LocalTypography.current.bodyLarge()
    }
    val dividerTextColorRight = when {
        isOnLeft -> LocalColors.current.text.primary
        else -> LocalColors.current.text.secondary
    }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = LocalColors.current.background.tertiary,
                shape = shape
            )
            .border(BorderStroke(1.dp, LocalColors.current.border.tertiary), shape)
            .height(32.dp)
    ) {
        // This is the left inset fraction, so pctLeft 1 puts the segment's start at 1/5 of the
        // width.
        val pctLeftDivPct5Left = pctLeft / 5f
        // This is the right inset fraction, measured from the end: rating 4 leaves (5-4)/5 = 0.2
        // empty, so on a 300dp track both spacers are 60dp and the segment is 180dp.
        val pctLeftDivPct5Right = (5f - rating) / 5f

        // The labels align inside the outer box rather than the row, and they are declared after
        // the row so they draw on top of the segment.
        val textLeftModifier = Modifier
            .padding(start = 16.dp, top = 5.dp, end = 0.dp, bottom = 5.dp)
            .align(Alignment.CenterStart)
        val textRightModifier = Modifier
            .padding(start = 0.dp, top = 5.dp, end = 16.dp, bottom = 5.dp)
            .align(Alignment.CenterEnd)

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A Spacer has no content, so its start padding alone sets its width.
            Spacer(modifier = Modifier.padding(start = this@BoxWithConstraints.maxWidth * pctLeftDivPct5Left))
            // weight(1f) lets the segment fill whatever width the two spacers leave.
            Box(
                modifier = Modifier
                    .height(26.dp)
                    .weight(1f)
                    .then(
                        Modifier.background(
                            brush = Brush.radialGradient(colors = colors, radius = 16f),
                            shape = shape
                        )
                    )
                    .align(Alignment.CenterVertically)
            )
            Spacer(modifier = Modifier.padding(end = pctLeftDivPct5Right * this@BoxWithConstraints.maxWidth))
        }
        Text(
            modifier = textLeftModifier,
            text = startText,
            color = dividerTextColorLeft,
            textAlign = TextAlign.Start,
            style = textStyleLeft
        )
        Text(
            modifier = textRightModifier,
            text = endText,
            color = dividerTextColorRight,
            textAlign = TextAlign.End,
            style = textStyleRight
        )
    }
}
