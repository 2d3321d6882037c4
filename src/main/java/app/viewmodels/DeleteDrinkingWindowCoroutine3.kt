package app.viewmodels

/**
 * Clears the user-set drinking window of the vintage, emits `true` and refreshes the
 * drinking window.
 */
class DeleteDrinkingWindowCoroutine3(private val viewModel: WineActionsViewModel) {
    suspend fun run() {
        // The clear finishes before the event and refresh, so the refresh sees the cleared window.
        viewModel.userVintageRepository.clearDrinkingWindow(viewModel.userVintage, viewModel.vintage)
        viewModel.eventChannel.emit(true)
        viewModel.refreshDrinkingWindow()
    }
}
