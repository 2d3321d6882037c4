/*
 * Defines every action the home screen can report upward: tapping or expanding a menu item,
 * tapping a lifecycle prompt or promotion, and tapping search.
 */
package app.home

import app.wine.LifecyclePrompt
import app.wine.PromotionViewItem

sealed class HomeEvent {
    data class MenuItemClickEvent(val menuItem: HomeMenuItem) : HomeEvent()
    data class MenuItemToggleEvent(val menuItem: HomeMenuItem, val isExpanded: Boolean) : HomeEvent()
    data class OnLifecyclePromptClick(val prompt: LifecyclePrompt) : HomeEvent()
    data class OnPromotionItemClick(val promotionViewItem: PromotionViewItem) : HomeEvent()
    data object OnSearchClick: HomeEvent()
}
