/*
 * Renders a Material 3 top app bar for the food pairing search screen. A caller-supplied
 * TopAppBarScrollBehavior sets how the bar responds to scrolling, and a back-arrow button forwards
 * taps to onClick.
 */
package app.food.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.soltator.views.R
import ui.theme.AppColors
import ui.theme.Typography

/** Top bar with the food pairing search title and a navigation button, tied to the scroll behavior. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnimatedPairingContent(
    nestedScrollConnection: TopAppBarScrollBehavior,
    padding: Dp,
    onClick: () -> Unit,
) {
    // The resting and the scrolled container colors are the same surface color, so the bar keeps
    // one background while content scrolls beneath it.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = AppColors.current.background.surface,
        scrolledContainerColor = AppColors.current.background.surface,
    )

    // One scroll behavior drives the bar in two ways: its nestedScrollConnection is attached to
    // the bar's own modifier, and it is also passed as scrollBehavior so the bar reacts to the
    // scroll state.
    TopAppBar(
        title = {
            val title = stringResource(R.string.food_pairing_search)
            val style = Typography.current.title.copy(color = AppColors.current.text.primary)

            Text(
                text = title,
                style = style,
                modifier = Modifier
                    .padding(start = padding, top = 4.dp, end = padding)
            )
        },
        modifier = Modifier.nestedScroll(nestedScrollConnection.nestedScrollConnection),
        navigationIcon = {
            IconButton(onClick = { onClick() }, modifier = Modifier) {
                // The auto-mirrored arrow flips in right-to-left layouts, and the icon has no
                // content description.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        colors = colors,
        scrollBehavior = nestedScrollConnection,
    )
}
