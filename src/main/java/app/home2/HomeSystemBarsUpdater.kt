/*
 * Applies a HomeUiState to the window: dark status bar icons only off the Home tab on non-tablets,
 * the default surface colour on the navigation bar, then shows the selected tab.
 */
package app.home2

import com.soltator.activities.home.HomeActivity
import app.home.HomeUiState
import app.home.prompts.NavTab
import androidx.core.view.WindowInsetsControllerCompat
import soltator.web.app.R

internal class HomeSystemBarsUpdater(
    private val activity: HomeActivity,
) {

    operator fun invoke(uiState: HomeUiState) {
        val targetTab = uiState.selectedTab
        val isHomeTab = targetTab == NavTab.HomeTab
        val window = activity.window
        WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(!isHomeTab && !activity.isTablet)
        window.navigationBarColor = activity.getColor(R.color.surface_default)

        activity.showTab(uiState.selectedTab)
    }
}
