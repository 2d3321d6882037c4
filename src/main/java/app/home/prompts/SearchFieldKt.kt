/*
 * Draws a pill-shaped, 40 dp tall search bar that shows a value as plain text rather than editing
 * it, with a hint when the value is empty, a leading search icon and an optional trailing icon.
 * Press feedback lives in a remembered flag that a raw pointer gesture loop sets; that flag drives
 * the border color, while taps go to onClick. isActive switches the background, border, text and
 * icon colors to their disabled variants. All children are stacked in one Box, so the value and
 * hint text share the same 40 dp start inset beside the search icon.
 */
package app.home.prompts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.soltator.views.R
import common.HorizontalSpacer
import app.search.ScaledContent
import app.search.clickableOnce
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography.LocalTypography
import ui.theme.colors

@Composable
fun searchField(
    modifier: Modifier = Modifier,
    value: String,
    placeHolderText: String,
    @DrawableRes iconRes: Int = R.drawable.ic_cross_generic,
    showClear: Boolean = true,
    isActive: Boolean = true,
    onClick: () -> Unit = {}
) {
    // The pressed flag survives recomposition; only the pointer loop below writes it, and it is
    // read only when choosing the border color.
    val isPressed = remember { mutableStateOf(false) }
    val backgroundColor = if (isActive) {
        LocalColors.current.surface.secondary
    } else {
        LocalColors.current.background.disabled
    }
    // Inactive wins over pressed: with isActive false and isPressed true the border is still
    // background.disabled, so a disabled bar shows no press feedback.
    val borderColor = when {
        !isActive -> LocalColors.current.background.disabled
        isPressed.value -> LocalColors.current.border.pressed
        else -> LocalColors.current.border.normal
    }
    Box(
        modifier = modifier
            .background(backgroundColor, CircleShape)
            .border(BorderStroke(1.dp, borderColor), CircleShape)
            .height(40.dp)
            .clip(CircleShape)
            .pointerInput(Unit) {
                // Keyed on Unit, so the loop is not restarted on recomposition. Each gesture's
                // first down sets the flag even if another modifier already consumed it
                // (requireUnconsumed = false), so press feedback still works alongside the click
                // modifier.
                awaitEachGesture {
                    awaitFirstDown(requireUnconsumed = false)
                    isPressed.value = true
                    // The finally block clears the flag on release, on gesture cancellation, or
                    // when the coroutine itself is cancelled, so the border cannot stay in the
                    // pressed color.
                    try {
                        waitForUpOrCancellation()
                    } finally {
                        isPressed.value = false
                    }
                }
            }
            .clickableOnce { onClick.invoke() },
        contentAlignment = Alignment.CenterStart
    ) {
        // Gives descendants selection handle and highlight colors taken from the primary text
        // color, with the highlight at half alpha.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = colors.text.primary,
                backgroundColor = colors.text.primary.copy(alpha = 0.5f)
            )
        ) {
            ScaledContent {
                // The value is composed even when it is empty; PlaceholderText then uses the 8 dp
                // end inset instead of 32 dp.
                PlaceholderText(
                    isActive = isActive,
                    boxScope = this@Box,
                    text = value,
                    endPadding = 8f
                )
            }
        }
        // The hint appears only for an empty value, overlaid at the same 40 dp start inset and
        // drawn in secondary rather than primary text color.
        if (value.isEmpty()) {
            ScaledContent {
                Text(
                    text = placeHolderText,
                    modifier = Modifier.padding(start = 40.dp, top = 8.dp, bottom = 8.dp),
                    color = if (isActive) LocalColors.current.text.secondary else LocalColors.current.text.disabled,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    style = LocalTypography.current.bodyLarge()
                )
            }
        }
        // The leading search icon sits after an 8 dp spacer at the start of the Box and fills the
        // bar's height.
        Row(verticalAlignment = Alignment.CenterVertically) {
            HorizontalSpacer(8.dp)
            Icon(
                modifier = Modifier.fillMaxHeight(),
                painter = painterResource(R.drawable.ic_search_generic),
                contentDescription = "Search",
                tint = if (isActive) colors.text.secondary else colors.text.disabled
            )
        }
        // The trailing icon shows only when showClear is set and the value is non-empty. It has no
        // click handler of its own, so tapping it triggers the bar's onClick like any other point
        // on the bar.
        if (showClear && value.isNotEmpty()) {
            Icon(
                modifier = Modifier
                    .clip(CircleShape)
                    .fillMaxHeight()
                    .padding(horizontal = 8.dp)
                    .align(Alignment.CenterEnd),
                painter = painterResource(iconRes),
                contentDescription = "Cross",
                tint = if (isActive) colors.text.secondary else colors.text.disabled
            )
        }
    }
}
