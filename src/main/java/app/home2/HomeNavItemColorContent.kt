/*
 * Shows the selected or the unselected painter as an icon, depending on the selection flag. Both
 * branches tint with the theme's primary text color, so only the image changes with selection.
 */
package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ui.theme.AppColors

class HomeNavItemColorContent(val selectedColors: Painter, val modifier: Modifier, val unselectedColors: Painter) {
    @Composable
    operator fun invoke(selected: Boolean) {
        if (selected) {
            val color = AppColors.LocalColors.current.text.primary
            Icon(
                selectedColors,
                null,
                modifier,
                color
            )
        } else {
            val color = AppColors.LocalColors.current.text.primary
            Icon(
                unselectedColors,
                null,
                modifier,
                color
            )
        }
    }
}
