package com.soltator.presentation.foodpairings.fragments

import androidx.compose.runtime.State
import app.evvarix.handleConnectionState
import app.network2.ConnectionState
import com.soltator.views.R
import evvarix.dialogs.ListNoInternetBannerJob
import kotlinx.coroutines.CoroutineScope

/**
 * Reacts to a connectivity change on the dish list: shows the no-internet banner while offline,
 * hides it once back online, and lets the view model reload an empty list.
 */
internal class ListConnectionStateHandler(
  val fragment: EvvaRixListFragment,
  val connectionState: State<ConnectionState>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val state = connectionState.value
    if (state == ConnectionState.Available) {
      fragment.dialog?.dismiss()
    } else {
      ListNoInternetBannerJob(fragment, R.string.no_internet_connection).showBanner()
    }
    fragment.listViewModel.handleConnectionState(state)
  }
}
