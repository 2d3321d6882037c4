/*
 * Clears the drinking window, emits an event, then saves the vintage.
 */
package app.viewmodels

class DeleteDrinkingWindowCoroutine2(private val viewModel: CellarViewModel) {
    suspend operator fun invoke() {
        val into = viewModel.vintageRepository
        into.clearDrinkingWindow(viewModel.userVintage, viewModel.vintage)
        // Observers are signalled before saveVintage runs.
        viewModel.eventChannel.emit(true)
        viewModel.saveVintage()
    }
}
