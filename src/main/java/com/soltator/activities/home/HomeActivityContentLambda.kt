package com.soltator.activities.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import components.HomeBottomNavigation
import app.home.HomeUiState

/**
 * Draws the bottom navigation from state on each recomposition, so a new selected tab or profile
 * image redraws the bar.
 */
class HomeActivityContentLambda(
    val state: State<HomeUiState>,
    val homeActivity: HomeActivity,
) {

    @Composable
    operator fun invoke() {
        HomeBottomNavigation(
            tabs = HomeActivity.tabs,
            currentTab = state.value.selectedTab,
            profileImageUrl = state.value.userProfileImage,
            onTabClicked = HomeActivityItemClickHandler(homeActivity),
            onScanClicked = ScanButtonClickAction(homeActivity),
        )
    }
}
