/*
 * Supplies one shared composable lambda that draws the back drawable as an icon tinted with the
 * theme's base text color.
 */
package app.food.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.soltator.views.R
import ui.theme.AppColors.Companion.LocalColors

object BackIconHolder {
    @JvmField
    val backIconButton: @Composable () -> Unit = { BackIconContent() }

    private object BackIconContent {
        @Composable
        operator fun invoke() {
            // The empty content description leaves the icon without a spoken label.
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "",
                modifier = Modifier,
                tint = LocalColors.current.text.base,
            )
        }
    }
}
