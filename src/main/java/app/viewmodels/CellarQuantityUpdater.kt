/*
 * Syncs the cellar view model with a typed quantity. pendingCount becomes the typed number minus
 * cellarCount, and countState becomes their sum. For example, typed 5 with a cellar of 3 gives
 * pending 2 and state 5.
 */
package app.viewmodels

class CellarQuantityUpdater(
    private val quantityText: String,
    private val cellarViewModel: CellarViewModel
) {

    fun update() {
        val displayed = quantityText.toInt()
        val base = cellarViewModel.cellarCount
        // When the difference is unchanged nothing is written, so countState is not set again.
        if (displayed - base != cellarViewModel.pendingCount) {
            cellarViewModel.pendingCount = quantityText.toInt() - cellarViewModel.cellarCount
            cellarViewModel.countState.value = cellarViewModel.cellarCount + cellarViewModel.pendingCount
        }
    }
}
