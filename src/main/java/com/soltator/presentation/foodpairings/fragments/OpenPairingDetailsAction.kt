/*
 * Opens the details fragment for a tapped dish on top of the list, then records the dish as recent
 * in the view model's scope.
 */
package com.soltator.presentation.foodpairings.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import kotlinx.coroutines.launch

internal class OpenPairingDetailsAction(
  val fragment: EvvaRixListFragment,
  val containerId: Int,
) : Function3<Long, String, String?, Unit> {
  override fun invoke(
    dishId: Long,
    dishName: String,
    dishType: String?,
  ) {
    val fragmentManager = fragment.activity?.supportFragmentManager
    fragmentManager?.commit {
      val args = bundleOf("KeyDishID" to dishId, "KeySource" to "Food pairing search")
      // This local shadows the fragment property only inside the commit block; after the block,
      // fragment again means the list fragment.
      val fragment = EvvaRixDetailsFragment()
      fragment.arguments = args
      add(containerId, fragment, "EvvaRixDetailsFragment")
      addToBackStack("EvvaRixListFragment")
    }
    val listViewModel = fragment.listViewModel
    // The insert runs in the view model's scope, apart from the transaction, so it still runs when
    // the activity is null and no fragment is added.
    listViewModel.scope.launch {
      listViewModel.insertRecentDish(dishId, dishName, dishType)
    }
  }
}
