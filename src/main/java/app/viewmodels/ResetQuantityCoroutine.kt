/*
 * Discards any pending cellar quantity change and sets countState to -1.
 */
package app.viewmodels

class ResetQuantityCoroutine(private val viewModel: CellarViewModel) {

    fun reset() {
        viewModel.pendingCount = 0
        viewModel.countState.value = -1
    }
}
