/*
 * Hosts a BubblesTextureView in a full-size Compose box filled with a background color,
 * configuring the view's scheme and its own background color from a color resource when it is
 * created.
 */
package app.search

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.soltator.views.BubblesTextureView
import ui.theme.AppColors.Companion.LocalColors

@Composable
fun BubblesTexture(
    modifier: Modifier = Modifier,
    scheme: BubblesTextureView.Scheme = BubblesTextureView.Scheme.SMOKE,
    @ColorRes colorRes: Int = com.soltator.views.R.color.surface_critical_medium,
    backgroundColor: Color = LocalColors.current.surface.primary
) {
    // The box color fills the area around and behind the view.
    Box(modifier = modifier.fillMaxSize().background(backgroundColor), contentAlignment = Alignment.TopStart) {
        AndroidView(
            factory = { context ->
                BubblesTextureView(context, null).apply {
                    setScheme(scheme)
                    // Set only in the factory, so later changes to scheme or colorRes do not reach
                    // an existing view.
                    setBackgroundColor(ContextCompat.getColor(context, colorRes))
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
