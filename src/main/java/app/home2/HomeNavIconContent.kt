/*
 * Draws one bottom-navigation icon. For the profile tab, the label string is the image request
 * data, and the loaded image is cropped to a circle. Every other tab switches between its selected
 * and plain drawable resources through ToggleSwitch.
 */
package app.home2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.Transformation
import app.home.prompts.NavTab

class HomeNavIconContent(val selected: Boolean, val screen: NavTab, val context: Context, val label: String) {
    @Composable
    operator fun invoke() {
        // With zero padding, the modifier only fixes the icon at 24dp square.
        val modifier = Modifier.padding(0.dp, 0.dp).size(24.dp)

        // A selected icon gets a stroke of 2 and an unselected one a stroke of 1; halfStroke is
        // half of that, for example 1 when selected and 0.5 otherwise.
        val strokeWidth = if (selected) 2f else 1f
        val halfStroke = strokeWidth / 2
        if (screen == NavTab.ProfileTab) {
            // Profile tab shows the loaded image cropped to a circle
            val builder = ImageRequest.Builder(context)
            builder.data(label)
            builder.transformations(listOf<Transformation>(CircleCropTransformation()))
            // SubcomposeAsyncImage composes its content lambda for the current load state, and
            // ImageStateContent is given that scope as this.
            SubcomposeAsyncImage(
                builder.build(),
                null,
                modifier
            ) {
                ImageStateContent(
                    selected,
                    strokeWidth,
                    halfStroke,
                    modifier,
                    screen
                )(this)
            }
        } else {
            ToggleSwitch(
                modifier,
                painterResource(screen.selectedIconRes),
                painterResource(screen.iconRes),
                selected
            )
        }
    }
}
