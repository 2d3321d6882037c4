/*
 * Holds the close icon as a reusable composable lambda; the tint comes from the theme's local
 * colors each time it is composed.
 */
package app.stories2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.soltator.views.R
import ui.theme.AppColors

object StoryIcons {
    val closeIconContent: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_close_smoke_24dp),
                contentDescription = "close icon",
                tint = AppColors.LocalColors.current.base.iconTint
            )
        }
}
