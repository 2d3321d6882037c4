package app.viewmodels

import kotlinx.coroutines.coroutineScope

suspend fun fetchMatchForYou(viewModel: VintageDetailsViewModel, vintageId: Long) {
    // Exceptions from loadMatchForYou propagate to the caller through coroutineScope.
    coroutineScope {
        viewModel.loadMatchForYou(vintageId)
    }
}
