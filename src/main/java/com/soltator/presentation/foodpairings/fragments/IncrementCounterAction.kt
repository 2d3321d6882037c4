/*
 * Adds one to the view model's counter for a retry, but only when the network is reported
 * available; offline taps change nothing.
 */
package com.soltator.presentation.foodpairings.fragments


internal class IncrementCounterAction(
  val fragment: EvvaRixListFragment,
) : Function0<Unit> {
  override operator fun invoke() {
    val evvaRixSearchViewModel = fragment.listViewModel
    if (!app.network.NetworkUtils.isNetworkAvailable()) return

    evvaRixSearchViewModel.counter.value = evvaRixSearchViewModel.counter.value + 1
  }
}
