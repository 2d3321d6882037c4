package app.viewmodels

import kotlinx.coroutines.CoroutineScope

/** Loads the actions sheet for a vintage, given by its id or the local id of the user's copy. */
class WineActionsLoadDataCoroutine(
    private val viewModel: WineActionsViewModel,
    private val vintageId: Long?,
    private val localUserVintageId: Long?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.load(vintageId, localUserVintageId)
    }
}
