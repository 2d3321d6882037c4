/*
 * Closes the screen on cancel, first opening a tab activity when the view model's source is the
 * discover deeplink; with no activity, nothing happens.
 */
package com.soltator.presentation.foodpairings.fragments

internal class FinishOnDeeplinkAction(
  val fragment: EvvaRixListFragment,
) : Function0<Unit> {
  override operator fun invoke() {
    val activity = fragment.activity ?: return
    if (fragment.listViewModel.source == "Discover deeplink") {
      activity.startActivity(fragment.helper!!.createTabIntent(1, activity))
    }
    activity.supportFinishAfterTransition()
  }
}
