package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// flagOne and flagTwo are the Compose change and default masks of the restarted call
class HomeNavItemTextContent(
    val text: String,
    val modifier: Modifier,
    val selected: Boolean,
    val flagOne: Int,
    val flagTwo: Int
) {
    @Composable
    operator fun invoke() {
        // On restart, the item text is composed again with the captured text, modifier and
        // selection.
        LoadingIndicator(text, modifier, selected)
    }
}
