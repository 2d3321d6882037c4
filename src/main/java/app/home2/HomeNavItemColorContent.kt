package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme.AppColors

class HomeNavItemColorContent(val selectedColors: m2.c_2, val modifier: Modifier, val unselectedColors: m2.c_2) {
    @Composable
    operator fun invoke(selected: Boolean) {
        // Both branches use the theme's base text color; only the color set passed differs.
        if (selected) {
            // Read from the color theme of the current composition.
            val color = AppColors.LocalColors.current.text.base
            o1.i0.b(
                selectedColors,
                null,
                modifier,
                color
            )
        } else {
            val color = AppColors.LocalColors.current.text.base
            o1.i0.b(
                unselectedColors,
                null,
                modifier,
                color
            )
        }
    }
}
