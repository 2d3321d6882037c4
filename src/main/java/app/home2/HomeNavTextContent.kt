/*
 * Shows a tab's title, read from its string resource, through LoadingIndicator, with the selected
 * flag passed as loading.
 */
package app.home2

import androidx.compose.runtime.Composable
import app.events.ComposeHelpers
import app.home.prompts.NavTab

class HomeNavTextContent(val screen: NavTab, val selected: Boolean) {
    @Composable
    operator fun invoke() {
        LoadingIndicator(
            ComposeHelpers.resString(screen.titleRes),
            loading = selected
        )
    }
}
