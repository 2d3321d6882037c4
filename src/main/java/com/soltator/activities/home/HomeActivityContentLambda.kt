/*
 * Draws the home bottom navigation from the current UI state, sending tab taps to the view model's
 * tab selection and the camera button to ScanButtonClickAction.
 */
package com.soltator.activities.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.home2.HomeBottomNavigation
import app.home.HomeUiState

class HomeActivityContentLambda(
    val state: State<HomeUiState>,
    val homeActivity: HomeActivity,
) {

    @Composable
    operator fun invoke() {
        // Both handler objects are created anew on each recomposition.
        HomeBottomNavigation(
            menuItems = HomeActivity.tabs,
            selectedItem = state.value.selectedTab,
            contentDescription = null,
            onItemClick = HomeActivityItemClickHandler(homeActivity),
            onCameraClick = ScanButtonClickAction(homeActivity),
        )
    }
}
