package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// flagOne and flagTwo are the Compose change and default masks of the restarted call
class HomeSectionWrapperContent(
    val modifier: Modifier,
    val colors: m2.c_2,
    val screen: m2.c_2,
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
