/*
 * Collects the home view model's combinedState and rebuilds the home screen state for each emitted
 * menu list. Each emission reads getScore on the view model's dispatcher and uses it as the
 * VC-country flag. It then refreshes the user repository and copies mutableState with the menu
 * items, the premium and trial flags from billing, and loading turned off.
 */
package app.viewmodels

import app.home.HomeMenuItem
import app.home.UserType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.util.Objects

class MenuItemsObserver constructor(val viewModel: HomeViewModel) {

    suspend fun observe() {
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        viewModel.combinedState.collect(MenuItemsCollector(viewModel))
    }

    class MenuItemsCollector internal constructor(val viewModel: HomeViewModel) :
        FlowCollector<List<HomeMenuItem>?> {
        override suspend fun emit(menuItems: List<HomeMenuItem>?) {
            updateMenuItems(menuItems)
        }

        suspend private fun updateMenuItems(menuItems: List<HomeMenuItem>?) {
            val isShopMarketEnabled =
                withContext(viewModel.dispatcher) { viewModel.userRepository.getScore() } as Boolean
            viewModel.userRepository.refresh()
            viewModel.mutableState.apply {
                value = value.copy(
                    menuItems = ArrayList(menuItems ?: emptyList()),
                    isVCCountry = isShopMarketEnabled,
                    userType = if (viewModel.billing.isPremium()) UserType.PREMIUM_USER else UserType.NORMAL_USER,
                    isPremiumAvailable = viewModel.billing.isTrialActive(),
                    loading = false
                )
            }
            Objects.toString(viewModel.state.value)
        }
    }
}
