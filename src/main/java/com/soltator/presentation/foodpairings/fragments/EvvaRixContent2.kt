/*
 * Builds the dish search screen from the list view model's UI state and connects its callbacks to
 * small action classes bound to the fragment. The query lives in saveable Compose state, and each
 * change reruns an effect that copies it into the view model. Connectivity changes rerun the
 * connection handler.
 */
package com.soltator.presentation.foodpairings.fragments

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.collections.immutable.toImmutableList
import app.food.ui.DishSearchScreen

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EvvaRixContent2(fragment: EvvaRixListFragment, containerId: Int) {
  val state by fragment.listViewModel.uiState.collectAsState()
  val connectivityObserver = fragment.connectivityObserver
  val connectionState = connectivityObserver.stateFlow.collectAsState()

  // Keyed on the connection value, so the handler runs again each time connectivity changes.
  LaunchedEffect(connectionState.value, ListConnectionStateHandler(fragment, connectionState))

  // Keyed on Unit, so the search flow starts once each time this content enters composition.
  LaunchedEffect(Unit, PairingSearchFlowStarter(fragment))

  val scrollState = rememberLazyListState()

  val query = rememberSaveable(init = queryInitialValue)

  LaunchedEffect(query.value, SetSearchQueryAction(fragment, query))

  DishSearchScreen(
    dishList = state.dishList.toImmutableList(),
    recentDishList = state.recentDishList.toImmutableList(),
    isLoading = state.isLoading,
    queryString = query.value,
    connectionState = state.connectionState,
    listState = scrollState,
    onItemClick = OpenPairingDetailsAction(fragment, containerId),
    onCancelButtonClicked = FinishOnDeeplinkAction(fragment),
    onValueChange = remember(query) { QueryChangeHandler(query) },
    onClickTryAgainWhenInternetStateChanges = IncrementCounterAction(fragment),
    showGenericError = ShowErrorDialogAction2(fragment),
    showAll = AlphabetToggleAction(fragment),
  )
}
