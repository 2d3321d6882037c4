/*
 * Fetches the merchant named by the explore request's filterName, saves it locally and emits the
 * stored entity on tasteEvents. An exception, a failed response or an empty body emits null
 * instead.
 */
package app.elbevik

import com.soltator.helpers.MerchantHelper
import database.DatabaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Responsible for loading merchant data.
 */
internal class MerchantLoader(
    private val viewModel: ExploreResultsViewModel
) {
    suspend fun load(scope: CoroutineScope) {
        try {
            val response = viewModel.api
                .getMerchant(viewModel.exploreRequestModel.filterName).execute()

            if (response.isSuccessful) {
                response.body()?.let {
                    MerchantHelper.saveMerchant(it)
                    if (scope.isActive) {
                        // The stored row is reloaded by id, and whatever load returns is emitted.
                        val merchant = DatabaseHelper
                            .getMerchantDao2()
                            .load(it.id)

                        viewModel.tasteEvents.emit(merchant)
                    }
                    // Returning here skips the null emission below, including when the scope is no
                    // longer active.
                    return
                }
            }
        } catch (e: Exception) {
        }

        if (scope.isActive) viewModel.tasteEvents.emit(null)
    }
}
