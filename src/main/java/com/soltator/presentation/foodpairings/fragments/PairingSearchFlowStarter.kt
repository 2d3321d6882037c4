package com.soltator.presentation.foodpairings.fragments

import app.evvarix.pairingsInit
import kotlinx.coroutines.CoroutineScope

/** Starts collecting the dish list (connection, retries, letters shown in full, query) once. */
internal class PairingSearchFlowStarter(
  val fragment: EvvaRixListFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val viewModel = fragment.listViewModel
    viewModel.pairingsInit(viewModel.dishListUseCase)
  }
}
