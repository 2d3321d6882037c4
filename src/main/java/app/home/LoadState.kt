package app.home

import app.wine.PromotionViewItem

sealed class LoadState {
    data class Success(val promotionViewItem: PromotionViewItem) : LoadState()
    data object Error : LoadState()
    data object Loading : LoadState()
}
