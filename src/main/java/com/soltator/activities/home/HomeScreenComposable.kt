/*
 * Renders the home top bar from the current home UI state and badge counts. Reading each State's
 * value inside Content subscribes the composable to both, so a change in either one recomposes the
 * bar. The user type, premium flag, cart visibility and both counts go into HomeTopBarData, while
 * the full state object is passed alongside it. Each recomposition also builds fresh handlers that
 * route home and top-bar events back to the fragment.
 */
package com.soltator.activities.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import app.home.HomeTopBar
import app.home.HomeTopBarData
import app.home.HomeUiState

import app.collections.persistent.toPersistentList
import com.soltator.helpers.MenuItem2

import com.soltator.helpers.BadgesCount

class HomeScreenComposable(
    val homeFragment: HomeFragment,
    val screenState: State<HomeUiState>,
    val themeState: State<BadgesCount>,
) {
    @Composable
    fun Content() {
        // The whole state snapshot is passed to HomeTopBar as well as the fields taken from it
        // below.
        val content = screenState.value
        val userType = screenState.value.userType
        val isPremiumAvailable = screenState.value.isPremiumAvailable
        val menuItems = emptyList<MenuItem2>().toPersistentList()

        // Both badge counts come from the second State, so a badge change recomposes the bar
        // without any change to the home state.
        val notificationCount = themeState.value.notificationCount
        val cartCount = themeState.value.shoppingCardCount

        // The cart exists where the app sells wine (checkout countries).
        val isShoppingCartEnabled = screenState.value.isVCCountry

        HomeTopBar(
            HomeTopBarData(
                userType = userType,
                menuItems = menuItems,
                showCart = isShoppingCartEnabled,
                notificationCount = notificationCount,
                shoppingCardCount = cartCount,
                isPremiumAvailable = isPremiumAvailable,
            ),
            content,
            HomeScreenEventHandler(homeFragment),
            TopBarEventHandler(homeFragment),
        )
    }
}
