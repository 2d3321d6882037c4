/*
 * Removes the price from the view model's user vintage, saves it and refreshes state. refreshState
 * runs even when userVintage is null.
 */
package app.viewmodels

class DeletePriceCoroutine(private val viewModel: WineActionsViewModel) {
  fun run() {
    viewModel.userVintage?.price_id = null
    viewModel.userVintage?.update()
    viewModel.refreshState()
  }

}
