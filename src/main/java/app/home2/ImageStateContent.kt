/*
 * Supplies per-state content for a Coil SubcomposeAsyncImage in a nav item; tinted picks both the
 * border colour once the image loads and which icon ToggleSwitch shows before then.
 */
package app.home2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.home.prompts.NavTab
import ui.theme.AppColors
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Content of a nav item's async image: once loaded, the image clipped to a circle with a border;
 * otherwise the item's own icons.
 */
internal class ImageStateContent(
    private val tinted: Boolean,
    private val borderWidth: Float,
    private val padding: Float,
    private val modifier: Modifier,
    private val item: NavTab,
) {
    @Composable
    operator fun invoke(imageState: SubcomposeAsyncImageScope) {
        // Every non-success state, including loading, empty and error, falls through to the icon
        // branch.
        if (imageState.painter.state is AsyncImagePainter.State.Success) {
            val borderColor = if (tinted) {
                AppColors.Local.current.border.strong
            } else {
                AppColors.Local.current.border.subtle
            }
            Image(
                painter = imageState.painter,
                contentDescription = imageState.contentDescription,
                modifier = Modifier
                    .clip(CircleShape)
                    .border(BorderStroke(borderWidth.dp, borderColor), CircleShape)
                    .padding(padding.dp),
            )
        } else {
            // The constructor's modifier is applied only here; the loaded image builds its own
            // Modifier chain.
            ToggleSwitch(
                modifier = modifier,
                selectedIcon = painterResource(item.selectedIconRes),
                unselectedIcon = painterResource(item.iconRes),
                checked = tinted,
            )
        }
    }
}
