/*
 * Clears the scan location from the loaded user vintage, persists it and refreshes the view model
 * state.
 */
package app.viewmodels

class DeletePlaceContinuation(
    val viewModel:WineActionsViewModel
) {
    fun run() {
        if (viewModel.userVintage != null)
            viewModel.userVintage!!.scan_location_id = null
        viewModel.userVintage?.update()
        // The refresh runs even when there is no user vintage.
        viewModel.refreshState()
    }
}
