/*
 * Adds the toggled alphabet to, or removes it from, the view model's refresh collection, assigning
 * a new value each time so refresh observers see the change.
 */
package com.soltator.presentation.foodpairings.fragments

internal class AlphabetToggleAction(
  val fragment: EvvaRixListFragment,
) : Function2<String, Boolean, Unit> {
  override fun invoke(
    alphabet: String,
    isSelected: Boolean,
  ) {
    val fragment = this.fragment
    val evvaRixSearchViewModel = fragment.listViewModel
    val alphabets = evvaRixSearchViewModel.refresh
    alphabets.value = when (isSelected) {
      true -> alphabets.value.plus(alphabet)
      false -> alphabets.value.minus(alphabet)
    }
  }
}
