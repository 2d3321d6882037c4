package com.soltator.activities.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import homeui.HomeScreen
import app.home.HomeTopBarData
import app.home.HomeUiState

import kotlinx.collections.immutable.toImmutableList

import com.soltator.helpers.BadgesCount

class HomeScreenComposable(
    val homeFragment: HomeFragment,
    val screenState: State<HomeUiState>,
    val themeState: State<BadgesCount>,
) {
    /**
     * Reading .value on both states inside composition subscribes this function, so it recomposes
     * when screen state or badge counts change.
     */
    @Composable
    fun Content() {
        val content = screenState.value
        val userType = screenState.value.userType
        val isPremiumAvailable = screenState.value.isPremiumAvailable
        // The top bar always receives an empty menu list, whatever the screen state holds.
        val menuItems = emptyList<Nothing>().toImmutableList()

        val notificationCount = themeState.value.notificationCount
        val cartCount = themeState.value.cartCount

        val isShoppingCartEnabled = screenState.value.isShoppingCartEnabled

        HomeScreen(
            HomeTopBarData(
                userType,
                menuItems,
                isPremiumAvailable,
                notificationCount,
                cartCount,
                isShoppingCartEnabled,
            ),
            content,
            HomeScreenEventHandler(homeFragment),
            TopBarEventHandler(homeFragment),
        )
    }
}
