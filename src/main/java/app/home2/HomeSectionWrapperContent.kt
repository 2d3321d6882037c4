package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

// flagOne and flagTwo are the Compose change and default masks of the restarted call
class HomeSectionWrapperContent(
    val modifier: Modifier,
    val colors: Painter,
    val screen: Painter,
    val selected: Boolean,
    val flagOne: Int,
    val flagTwo: Int
) {
    @Composable
    operator fun invoke() {
        // On restart, the switch is composed again with the captured arguments in their original
        // order.
        ToggleSwitch(
            modifier,
            colors,
            screen,
            selected
        )
    }
}
