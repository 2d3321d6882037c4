/*
 * Draws a pill-shaped toggle chip whose colors follow from the enabled and checked flags, with an
 * optional flag image, icon and count around the label. Each color is picked in priority order:
 * disabled wins over checked, which wins over the default. The chip keeps no state of its own. A
 * click reports the inverted checked value, and the caller must pass the new value back for the
 * chip to change.
 */
package app.ui.chip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.Locale
import ui.theme.Typography
import ui.theme.colors

@Composable
fun SelectableChip(
    chipLabel: String,
    modifier: Modifier = Modifier,
    countryCode: String? = null,
    count: Int? = null,
    iconResId: Int? = null,
    checked: Boolean = false,
    enabled: Boolean = true,
    horizontalPadding: Dp = 12.dp,
    verticalPadding: Dp = 8.dp,
    onChipCheckChanged: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // RoundedCornerShape(50) means a 50 percent corner radius, so the ends stay fully round at any
    // height. The same shape is reused for clip, background and border so they line up.
    val roundedCornerShape = RoundedCornerShape(50)

    // For example, enabled=false with checked=true still gets the disabled background, because the
    // disabled case is tested first.
    val backgroundColor = when {
        !enabled -> colors.interactive.disabled
        checked -> colors.interactive.primaryDefault
        else -> colors.surface.defaultValue
    }

    val borderColor = when {
        // A disabled chip shows no visible border, although the 1dp stroke is still drawn
        // transparent.
        !enabled -> Color.Transparent
        checked -> colors.interactive.primaryDefault
        else -> colors.border.medium
    }

    val textColor = when {
        !enabled -> colors.text.disabled
        checked -> colors.text.inversePrimary
        else -> colors.text.primary
    }

    // Modifier order matters here. Clipping before clickable keeps the ripple inside the pill, and
    // padding last puts the spacing inside the border and background.
    Row(
        modifier = modifier
            .clip(roundedCornerShape)
            .clickable(
                enabled = enabled,
                onClick = { onChipCheckChanged(!checked) }
            )
            .background(
                color = backgroundColor,
                shape = roundedCornerShape
            )
            .border(BorderStroke(1.dp, borderColor), roundedCornerShape)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
    ) {
        if (countryCode != null) {
            // Flag drawables are looked up by name from the country code
            val resourceName = "flag_${String.format(Locale.US, "%1s", countryCode)}"
            // For example, countryCode "fr" yields the name flag_fr, which is resolved in the
            // application's own package. The %1s format only sets a minimum width of one, so the
            // code passes through unchanged.
            val imageResId = context.resources.getIdentifier(
                "${context.applicationContext.packageName}:drawable/$resourceName",
                "drawable",
                context.applicationContext.packageName
            )

            Image(
                painter = painterResource(id = imageResId),
                contentDescription = "image description",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically)
                    .padding(end = 4.dp)
            )
        }

        // Flag and icon are independent, so both can appear side by side before the label. Each is
        // 24dp with 4dp of end spacing.
        iconResId?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = "image description",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically)
                    .padding(end = 4.dp)
            )
        }

        Text(
            text = chipLabel,
            modifier = Modifier
                .align(Alignment.CenterVertically),
            style = Typography.bodyMedium(),
            color = textColor,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // A count of 3 shows as "(3)" after the label. It uses the label's color, so it follows
        // the enabled and checked state.
        if (count != null) {
            Text(
                text = "($count)",
                style = Typography.bodyMedium(),
                color = textColor,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 4.dp)
            )
        }
    }
}
