/*
 * States of loading a promotion: loading, failed, or succeeded with its view item.
 */
package app.home

import app.wine.PromotionViewItem

sealed class LoadState {
    data class SuccessState(val promotionViewItem: PromotionViewItem) : LoadState()
    data object ErrorState : LoadState()
    data object LoadingState : LoadState()
}
