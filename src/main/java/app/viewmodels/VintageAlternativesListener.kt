/*
 * Turns the result of a vintage match load into a shop-alternative UI state and posts it to the
 * details view model's LiveData: the alternate view when any vintage matched, otherwise the error
 * state.
 */
package app.viewmodels

import app.premium2.BaseUseCase
import app.premium2.VintageMatchLoader
import com.soltator.views.BaseShopAlternative

/**
 * Listener for vintage alternative loads.
 */
internal class VintageAlternativesListener(private val viewModel: VintageDetailsViewModel) : BaseUseCase.Callback<VintageMatchLoader.VintageMatchResult> {

    override fun onSuccess(result: VintageMatchLoader.VintageMatchResult) {
        // An empty match list is shown the same way as a failure, with no result attached.
        if (result.matchedVintages.isNotEmpty()) {
            result.matchedVintages.size
            viewModel.shopAlternativeState.postValue(
                viewModel.toViewState(
                    BaseShopAlternative.UIState.ALTERNATE_VIEW,
                    result
                )
            )
        } else {
            viewModel.shopAlternativeState.postValue(
                viewModel.toViewState(
                    BaseShopAlternative.UIState.ERROR,
                    null
                )
            )
        }
    }

    /**
     * A failure posts the error state with no result, and the exception is not passed on.
     */
    override fun onError(e: Throwable) {
        e.message
        viewModel.shopAlternativeState.postValue(
            viewModel.toViewState(
                BaseShopAlternative.UIState.ERROR,
                null
            )
        )
    }
}
