/*
 * Look of one menu entry: drawable resource IDs for the icons, with iconExpanded optional, plus
 * three Compose colours.
 */
package app.home

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class Style(
    @DrawableRes val icon: Int,
    @DrawableRes val iconExpanded: Int? = null,
    val iconBgColor: Color,
    val subMenuBgColor: Color,
    val backgroundColor: Color,
)
