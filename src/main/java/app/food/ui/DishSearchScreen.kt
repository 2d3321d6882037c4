/*
 * Builds the dish search screen: a header that slides away while searching, a search field, and
 * one body picked from the error, offline, loading, no-results and result-list states. One
 * saveable boolean, isSearching, is shared by the screen and the action objects. The focus and
 * typing actions set it false to hide the header, and cancel sets it true to show it again. The
 * same TopAppBarState goes to those actions, which collapse or expand the bar. The nested scroll
 * connection of the scroll behaviour is attached to both the header row and the body column.
 */
package app.food.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search.NoInternetContent
import app.search.SearchBar
import app.search.SearchWithCancel
import app.search.SpacerHeight
import app.search.SurfaceBox
import app.wine.SectionItem
import app.network2.ConnectionState
import kotlinx.collections.immutable.ImmutableList
import ui.theme.AppColors.Companion.LocalColors
import com.soltator.views.R

/**
 * By default scrollHolder is built over state, so the actions that write state and the scroll
 * behaviour move the same bar; listState, state and keyboardController default to remembered or
 * ambient values.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DishSearchScreen(
    dishList: ImmutableList<SectionItem>,
    recentDishList: ImmutableList<SectionItem>,
    isLoading: Boolean,
    queryString: String,
    connectionState: ConnectionState,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    state: TopAppBarState = rememberTopAppBarState(),
    scrollHolder: TopAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(state),
    keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current,
    onItemClick: (Long, String, String?) -> Unit,
    onCancelButtonClicked: () -> Unit,
    onValueChange: (String) -> Unit,
    onClickTryAgainWhenInternetStateChanges: () -> Unit,
    showGenericError: () -> Unit,
    showAll: (alphabet: String, showAll: Boolean) -> Unit,
) {
    // Whether the header above the search field is shown; kept across configuration changes.
    val isSearching = rememberSaveable(init = InitialTrueState)
    // Used for the horizontal padding of the body and the top padding of the header row and search
    // field.
    val paddingValue = 16.dp
    // Read once here and captured by the cancel action so it can clear focus.
    val focusManager = LocalFocusManager.current

    // The body's top padding comes from the scaffold's paddingValues, so the body moves up when
    // the header slides out.
    Scaffold(
        modifier = modifier,
        topBar = {
            // Header that slides away while the search field is in use
            AnimatedVisibility(
                visible = isSearching.value,
                enter = slideInVertically(),
                exit = slideOutVertically(),
            ) {
                // Attaching the nested scroll connection here lets drags on the header feed the
                // same scroll behaviour as the body.
                Row(
                    modifier =
                        Modifier.fillMaxWidth()
                            .padding(top = paddingValue)
                            .nestedScroll(scrollHolder.nestedScrollConnection),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This cancel goes straight to the caller, unlike the search field's cancel,
                    // which runs CancelSearchAction.
                    SearchBar(
                        onCancel = onCancelButtonClicked,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        },
        content = { paddingValues ->
            val colors = LocalColors.current
            Column(
                modifier =
                    Modifier
                        .background(colors.background.screen)
                        .padding(
                            start = paddingValue,
                            top = paddingValues.calculateTopPadding(),
                            end = paddingValue,
                        )
                        .fillMaxSize()
                        .nestedScroll(scrollHolder.nestedScrollConnection),
            ) {
                val searchByDishString = stringResource(R.string.search_by_dish)
                // For example, when offline with three cached items the field is still shown, but
                // it is disabled because enabled needs Available.
                val haveServiceOrResult =
                    connectionState == ConnectionState.Available ||
                        dishList.isNotEmpty()

                if (haveServiceOrResult) {
                    // New action objects are built on each recomposition. Typing is allowed only
                    // while not loading and online. showCancel is the inverse of isSearching, so
                    // the cancel button appears exactly while the header is hidden.
                    SearchWithCancel(
                        modifier = Modifier.fillMaxWidth().padding(top = paddingValue),
                        query = queryString,
                        hint = searchByDishString,
                        onQueryChange = ClearQueryAction(onValueChange, state, isSearching),
                        onFocus = FocusSearchAction(keyboardController, scrollHolder, isSearching),
                        onClear = ClearQueryCallback(onValueChange),
                        onCancel =
                            CancelSearchAction(
                                onValueChange,
                                state,
                                keyboardController,
                                focusManager,
                                isSearching,
                            ),
                        enabled = !isLoading && connectionState == ConnectionState.Available,
                        showCancel = !isSearching.value,
                        onSearch = HideKeyboardAction(keyboardController),
                    )
                }

                // Checking isNotEmpty first keeps first() from throwing on an empty list.
                val hasGenericError =
                    dishList.isNotEmpty() && dishList.first() is SectionItem.ErrorItem

                // Only the first matching branch draws. For example, offline with an empty list
                // shows the offline view even while isLoading is true. A list headed by an
                // ErrorItem draws nothing here and only fires the error callback.
                when {
                    // This runs once each time the error item becomes first, not on every
                    // recomposition.
                    hasGenericError -> LaunchedEffect(dishList.first()) { showGenericError() }
                    // Try again simply calls the caller's retry callback.
                    connectionState != ConnectionState.Available && dishList.isEmpty() -> {
                        NoInternetContent(
                            onClickTryAgain =
                                DelegatingAction(onClickTryAgainWhenInternetStateChanges),
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                    // Four placeholder items are shown; this is reached only with no error item
                    // and either a connection or some results.
                    isLoading -> SurfaceBox(modifier = Modifier.fillMaxSize(), itemCount = 4)
                    // For example, query "xyz" while online, not loading and with an empty list
                    // shows the message with the query filled in. An empty query with an empty
                    // list matches no branch, so the body stays blank below the field.
                    queryString.length > 0 && dishList.isEmpty() -> {
                        // Show empty view only when search is done and there are no results
                        SpacerHeight(height = 40f)
                        // The action button empties the query through onValueChange.
                        EmptyView(
                            emptyViewTextMessage =
                                stringResource(
                                    id = R.string.no_results_for_x,
                                    queryString,
                                ),
                            actionButtonText = stringResource(id = R.string.try_new_search),
                            onClick = ClearQueryWrapper(onValueChange),
                            modifier = Modifier,
                        )
                    }
                    dishList.isNotEmpty() -> {
                        // Less space above the results while a query is entered
                        val hasRecent = queryString.length > 0
                        SpacerHeight(
                            height =
                                if (hasRecent) {
                                    24f
                                } else {
                                    30f
                                },
                        )
                        // showAll drops calls whose letter is null and forwards the rest, letter
                        // and flag unchanged, through a new LetterSelectAction each time.
                        DishSearchList(
                            queryString = queryString,
                            dishList = dishList,
                            recentDishList = recentDishList,
                            listState = listState,
                            onItemClick = DishClickAction(onItemClick),
                            showAll = { alphabet, expanded -> alphabet?.let { LetterSelectAction(showAll)(it, expanded) } },
                            modifier = Modifier,
                        )
                    }
                }
            }
        },
    )
}
