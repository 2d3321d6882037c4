/*
 * Draws a camera icon as a pill-shaped button and passes each tap accepted by clickableOnce on to
 * onClick. Its background and icon tint come from the theme colors read from the composition.
 */
package app.home.prompts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.search.clickableOnce
import com.soltator.views.R
import ui.theme.AppColors

@Composable
fun CameraButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    //Get colors from CompositionLocal
    val colors = AppColors.LocalColors.current

    // Order matters here: clip comes before background, so the fill is circular. The click handler
    // sits outside the padding, so the 16 by 8 dp padding is part of the tappable area.
    val innerModifier = modifier
        .wrapContentSize()
        .clip(CircleShape)
        .background(colors.interactive.base)
        .clickableOnce {
            onClick.invoke()
        }
        .padding(horizontal = 16.dp, vertical = 8.dp)

    // The icon is tinted with the surface icon color over the interactive background.
    Icon(
        painter = painterResource(R.drawable.ic_camera_button),
        contentDescription = "Camera Button",
        modifier = innerModifier,
        tint = colors.surface.icon,
    )
}
