/*
 * Renders a Material3 Text whose font size and line height both start at the range maximum and
 * shrink by one step per layout pass while the text overflows its height. Two remembered states
 * link the layout callback, which changes them and so triggers a new layout, with the draw
 * modifier, which reads the ready flag to keep intermediate sizes invisible.
 */
package app.search

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import ui.theme.Typography

/**
 * Shrinks the font size by [FontSizeRange.step] until the text no longer overflows its height
 * or [FontSizeRange.min] is reached. Drawing is skipped until the size has settled.
 */
@Composable
fun AutoSizeText(
    modifier: Modifier = Modifier,
    text: String,
    fontSizeRange: FontSizeRange,
    style: TextStyle = Typography.bodyLarge(),
    color: Color = Color.Unspecified,
    letterSpacing: TextUnit = style.letterSpacing,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Once set to true it is never cleared here, so later layouts keep the settled size and stop
    // shrinking.
    val isReady = remember { mutableStateOf(false) }
    // Holds the raw sp value used for both fontSize and lineHeight, so each step also tightens the
    // line spacing.
    val fontSizeValue = remember { mutableFloatStateOf(fontSizeRange.max.value) }
    Text(
        text = text,
        modifier = modifier.drawWithContent {
            if (isReady.value) {
                drawContent()
            }
        },
        color = color,
        fontSize = fontSizeValue.floatValue.sp,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = fontSizeValue.floatValue.sp,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult: TextLayoutResult ->
            if (textLayoutResult.didOverflowHeight && !isReady.value) {
                // Example: max 20sp, step 1sp, min 12sp gives 19, 18 and so on, until a next value
                // of 12 or less is clamped to 12.
                val nextFontSizeValue = fontSizeValue.floatValue - fontSizeRange.step.value
                // Reaching the minimum ends the loop even if the text still overflows.
                if (nextFontSizeValue <= fontSizeRange.min.value) {
                    fontSizeValue.floatValue = fontSizeRange.min.value
                    isReady.value = true
                } else {
                    fontSizeValue.floatValue = nextFontSizeValue
                }
            } else {
                // A layout that fits, or any layout after settling, marks the size final so
                // drawing begins.
                isReady.value = true
            }
        },
        style = style,
    )
}
