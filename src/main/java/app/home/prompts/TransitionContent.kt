/*
 * Holds two reusable composable lambdas for animated content. One draws whatever Painter is the
 * current target state as an icon tinted with the primary text color; the other draws a
 * pill-shaped "close" label. Both read colors and typography from the theme composition locals
 * when they compose.
 */
package app.home.prompts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soltator.views.R
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography.LocalTypography

object TransitionContent {

    /**
     * Receives the animation's target Painter, so each content change renders the new painter.
     * contentDescription is null, which marks the icon as decorative for accessibility services.
     */
    val contentTransition: @Composable AnimatedContentScope.(Painter) -> Unit = { targetState ->
        Icon(
            painter = targetState,
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            tint = LocalColors.current.text.primary
        )
    }

    /**
     * The background comes before the padding, so the pill also covers the 8 by 4 dp padding
     * around the label text.
     */
    val closeButtonTransition: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.close),
            modifier = Modifier
                .background(LocalColors.current.surface.secondary, CircleShape)
                .wrapContentSize()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = LocalColors.current.text.primary,
            style = LocalTypography.current.labelSmall()
        )
    }

}
