package com.soltator.presentation.foodpairings.fragments

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.collections.immutable.toImmutableList
import app.food.ui.DishSearchScreen

@Composable
internal fun EvvaRixContent2(fragment: EvvaRixListFragment, containerId: Int) {
  val state by fragment.listViewModel.uiStateFlow.collectAsState()
  val connectivityObserver = fragment.connectivityObserver
  val connectionState = connectivityObserver.stateFlow.collectAsState()

  // Restarts the handler each time the connection state changes.
  LaunchedEffect(connectionState.value, ListConnectionStateHandler(fragment, connectionState))

  // The Unit key runs the starter once while this composable stays in the composition.
  LaunchedEffect(Unit, PairingSearchFlowStarter(fragment))

  val scrollState = rememberScrollState()

  // Saveable, so the typed query survives configuration changes.
  val query = rememberSaveable(init = queryInitialValue)

  // Every query change restarts this effect and pushes the new text to the view model.
  LaunchedEffect(query.value, SetSearchQueryAction(fragment, query))

  DishSearchScreen(
    dishes = state.dishList.toImmutableList(),
    recentDishes = state.recentDishList.toImmutableList(),
    isLoading = state.isLoading,
    query = query.value,
    connectionState = state.connectionState,
    scrollState = scrollState,
    onDishSelected = OpenPairingDetailsAction(fragment, containerId),
    finishOnCommonErrorListener = FinishOnDeeplinkAction(fragment),
    onQueryChange = remember(query) { QueryChangeHandler(query) },
    incrementCounter = IncrementCounterAction(fragment),
    showErrorDialog = ShowErrorDialogAction2(fragment),
    onAlphabetToggle = AlphabetToggleAction(fragment),
  )
}
