package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home.prompts.NavTab
import androidx.compose.foundation.layout.RowScope

// flagOne and flagTwo are the Compose change and default masks of the restarted call
class HomeSectionContent(val state: RowScope, val modifier: Modifier, val screen: NavTab, val selected: Boolean, val title: String, val onScreenClick: (NavTab) -> Unit, val flagOne: Int, val flagTwo: Int) {
    /**
     * On restart, BottomNavigationItem is composed again with the captured state, modifier, tab,
     * selection, title and click handler.
     */
    @Composable
    operator fun invoke() {
        state.BottomNavigationItem(
            modifier,
            screen,
            selected,
            title,
            onScreenClick
        )
    }
}
