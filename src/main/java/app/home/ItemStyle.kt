package app.home

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/** How a home menu section is drawn: its icon (and larger icon when expanded) and colours. */
data class ItemStyle(
    @DrawableRes val iconRes: Int,
    @DrawableRes val bigIconRes: Int? = null,
    val iconTint: Color,
    val textColor: Color,
    val backgroundColor: Color,
) {
    val icon: Int get() = iconRes
    val expandedIcon: Int? get() = bigIconRes
    val iconColor: Color get() = iconTint
}
