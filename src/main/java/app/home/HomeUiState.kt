/*
 * Whole home screen state as one value; every field has a default, so HomeUiState() means home tab
 * selected, normal user, campaign loading, no menu items, no prompt.
 */
package app.home

import app.home.prompts.NavTab
import app.wine.LifecyclePrompt

data class HomeUiState(
    val selectedTab: NavTab = NavTab.HomeTab,
    val userType: UserType = UserType.NORMAL_USER,
    val isVCCountry: Boolean = false,
    val campaignState: LoadState = LoadState.LoadingState,
    val userProfileImage: String? = null,
    val menuItems: List<HomeMenuItem> = emptyList(),
    val lifecyclePrompt: LifecyclePrompt? = null,
    val isPremiumAvailable: Boolean = false,
    val loading: Boolean = false,
)
