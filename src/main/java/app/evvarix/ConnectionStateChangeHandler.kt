/*
 * Requests a reload by setting the view model's countState to resultCount plus one, but only when
 * the stored connection state differs from the new one, the network is available, and the page is
 * empty and not loading.
 */
package app.evvarix

import util.AppUtils
import app.network2.ConnectionState

/**
 * Handles connection state changes and triggers retry if needed.
 */
internal class ConnectionStateChangeHandler(
    private val viewModel: EvvaRixViewModel,
    private val connectionState: ConnectionState
) {
    fun handle() {
        val error = viewModel.uiState.value.connectionState != connectionState
        if (error && AppUtils.isNetworkAvailable()) {
            val page = viewModel.uiState.value
            if (page.sectionList.isEmpty() && !page.isLoading) {
                val rating = viewModel.resultCount.value + 1
                viewModel.countState.value = rating
            }
        }
    }
}
