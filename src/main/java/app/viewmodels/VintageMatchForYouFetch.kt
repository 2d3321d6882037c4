package app.viewmodels

import kotlinx.coroutines.coroutineScope

suspend fun fetchMatchForYou(viewModel: VintageDetailsViewModel, vintageId: Long) {
    // Exceptions from the fetch propagate to the caller through coroutineScope.
    coroutineScope {
        MatchForYouContinuation2(this, vintageId, viewModel).run()
    }
}
