/*
 * A themed pill-shaped search field whose text is owned by the caller: it shows only what value
 * holds and reports edits through onValueChange. Colours and text styles come from the theme's
 * composition locals. The cross does not empty the text itself; it only calls
 * onSearchCrossClicked, so the caller must clear value for the field to empty.
 */
package app.search

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography.LocalTypography

/**
 * A rounded one-line search field: optional search icon, the text with its placeholder, a cross
 * that clears (shown only when there is text), then any trailing content of the caller.
 */
@Composable
fun Search(
    modifier: Modifier = Modifier,
    value: String,
    placeHolderText: String,
    onValueChange: (String) -> Unit,
    @DrawableRes searchIconId: Int,
    @DrawableRes crossIconId: Int,
    showSearchIcon: Boolean = true,
    showCrossIcon: Boolean = true,
    onSearchCrossClicked: () -> Unit,
    content: @Composable RowScope.() -> Unit = {},
) {
    val colors = LocalColors.current
    val typography = LocalTypography.current
    // The caller's modifier comes first, so its size and padding sit outside the pill. The 8dp
    // padding is applied after the background and border, so it spaces the contents inside the
    // circle shape.
    Row(
        modifier
            .background(colors.surface.base, CircleShape)
            .border(1.dp, colors.border.normal, CircleShape)
            .height(40.dp)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showSearchIcon) {
            Icon(painterResource(searchIconId), contentDescription = "Search", tint = colors.textSecondary)
            // The gap belongs to the icon, so without the icon the text starts at the padding
            // edge.
            SpacerWidth(8)
        }
        // weight(1f) gives the text all the width left by the icon, the cross and the trailing
        // content, which keeps those items pinned to the ends.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // The placeholder lies under the field in the same box, so "" shows it and "a" hides
            // it.
            if (value.isEmpty()) {
                Text(placeHolderText, color = colors.textSecondary, style = typography.bodyLarge())
            }
            // The field draws no frame of its own, because the surrounding row gives it its look.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                singleLine = true,
                textStyle = typography.bodyLarge().copy(color = colors.textPrimary),
                cursorBrush = SolidColor(colors.textPrimary),
            )
        }
        // The cross stays hidden while the text is empty, even when showCrossIcon is true.
        if (showCrossIcon && value.isNotEmpty()) {
            Icon(
                painterResource(crossIconId),
                contentDescription = "Cross",
                modifier = Modifier.clip(CircleShape).clickable { onSearchCrossClicked() }.padding(4.dp),
                tint = colors.textSecondary,
            )
        }
        // The trailing content runs in the row's scope, so it can use weight or align.
        content()
    }
}
