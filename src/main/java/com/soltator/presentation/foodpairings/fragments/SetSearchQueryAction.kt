/*
 * Effect body that copies the current query text into the view model's search query each time the
 * keyed effect runs.
 */
package com.soltator.presentation.foodpairings.fragments

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SetSearchQueryAction(
  val fragment: EvvaRixListFragment,
  val query: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    fragment.listViewModel._searchQuery.value = query.value
  }
}
