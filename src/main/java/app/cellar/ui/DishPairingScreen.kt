/*
 * Builds the dish pairing screen from state and callbacks passed in by the caller. A header sits
 * above a Scaffold whose 1dp top bar only carries an exit-until-collapsed scroll behaviour.
 * Scrolling in the body collapses that bar, and the resulting collapsedFraction is read by both
 * the header and the style list, so the two animate from one shared TopAppBarState. The body shows
 * an error hook, a loading placeholder, a no-internet retry or the style list. A premium screen is
 * drawn over everything.
 */
package app.cellar.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import app.network2.ConnectionState
import app.collections.persistent.PersistentList
import kotlinx.collections.immutable.toImmutableList
import app.wine.CellarDomainItem
import app.wine.EvvaRixSection
import app.search.NoInternetContent
import app.search.Background
import com.soltator.views.R
import premium.banner.PremiumOffer
import premium.banner.PremiumBannerViewModel.PremiumBannerState
import premium.ui.PremiumScreen
import ui.theme.AppColors

/**
 * Holds no state of its own apart from the defaulted topAppBarState and scrollBehavior. A caller
 * that passes its own scrollBehavior should build it from the same topAppBarState, or the header's
 * progress will not follow the scrolling.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun DishPairingContent(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    dishId: Long,
    pairingTitle: String? = null,
    dishName: String,
    dishImageUrl: String,
    dishDescription: String?,
    premiumUiState: PremiumBannerState,
    sectionList: PersistentList<EvvaRixSection>,
    connectionState: ConnectionState,
    styleId: Int,
    topAppBarState: TopAppBarState = rememberTopAppBarState(),
    scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(topAppBarState),
    onBackButtonClicked: () -> Unit,
    onShareButtonClicked: (Long) -> Unit,
    onWineStyleClicked: (Int) -> Unit,
    onPremiumBannerAction: (PremiumOffer) -> Unit,
    onClickTryAgainWhenInternetStateChanges: () -> Unit,
    filter: (Int, Int) -> Unit,
    showAll: (Boolean, Int) -> Unit,
    onCellarItemClicked: (CellarDomainItem) -> Unit,
    showGenericError: () -> Unit
) {
    // Box draws its children in order, so PremiumScreen, declared last, lies on top of the header
    // and the body.
    Box {
        Column {
            // progress runs from 0 when fully expanded to 1 when fully collapsed. The header sits
            // outside the Scaffold, so it does not scroll away; it only reacts to this fraction.
            // Its share lambda captures dishId, so the header itself never needs the id.
            PairingHeader(
                premiumUiState = premiumUiState,
                title = dishName,
                progress = topAppBarState.collapsedFraction,
                imageUrl = dishImageUrl,
                modifier = modifier,
                onShareButtonClicked = { onShareButtonClicked(dishId) },
                onBackButtonClicked = { onBackButtonClicked() },
            )
            // The Scaffold's content padding is ignored, hence the suppression. That is harmless
            // here because the top bar is only 1dp high.
            Scaffold(
                modifier = Modifier,
                topBar = {
                    // A 1dp high bar that only hosts the collapsing scroll behaviour
                    TopAppBar(
                        title = {},
                        modifier = Modifier
                            .nestedScroll(scrollBehavior.nestedScrollConnection),
                        // As its expanded height, so that collapsing never measures it below 0
                        expandedHeight = 1.dp,
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = AppColors.LocalColors.current.surface.defaultValue,
                            scrolledContainerColor = AppColors.LocalColors.current.surface.defaultValue,
                        ),
                        scrollBehavior = scrollBehavior,
                    )
                },
            ) {
                // Child scrolls propagate up through this nestedScroll modifier to the behaviour's
                // connection. That connection collapses the bar and so advances collapsedFraction
                // for the header and the list.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColors.LocalColors.current.surface.subdued)
                        .nestedScroll(scrollBehavior.nestedScrollConnection),
                    verticalArrangement = Arrangement.Top
                ) {
                    // An error check wins over loading and connection state. Only the first
                    // section is inspected. showGenericError runs once for each error section that
                    // becomes first, not on every recomposition.
                    if (sectionList.isNotEmpty() && sectionList.first() is EvvaRixSection.Error) {
                        // Effect keys compare with equals, so a new first section equal to the
                        // previous error does not call showGenericError again.
                        LaunchedEffect(sectionList.first()) {
                            showGenericError()
                        }
                    } else {
                        // Loading is checked before connectivity, so while isLoading is true the
                        // placeholder shows even when offline.
                        if (isLoading) {
                            Background(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 24.dp),
                                shadowElevation = 4.dp,
                            )
                        } else if (connectionState != ConnectionState.Available && sectionList.isEmpty()) {
                            // Shown only when offline and with no sections at all. For example,
                            // with the connection unavailable but three sections already present,
                            // the list is still shown.
                            NoInternetContent(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 32.dp),
                                onClickTryAgain = { onClickTryAgainWhenInternetStateChanges() },
                            )
                        } else if (!isLoading) {
                            // The list receives the same collapsedFraction as the header.
                            // dishDescription is passed as wineStyleName and styleId as the
                            // selected type id. The callbacks forward their arguments unchanged to
                            // the screen's caller.
                            StyleListContent(
                                modifier = Modifier,
                                premiumUiState = premiumUiState,
                                collapseFraction = topAppBarState.collapsedFraction,
                                state = sectionList.toImmutableList(),
                                selectedWineTypeId = styleId,
                                wineStyleName = dishDescription,
                                onWineStyleClicked = { onWineStyleClicked(it) },
                                filter = { first, second -> filter(first, second) },
                                showAll = { show, position -> showAll(show, position) },
                                onCellarItemClicked = { onCellarItemClicked(it) },
                            )
                        }
                    }
                }
            }
        }
        // Takes the same premiumUiState as the header and the list, so all three reflect one
        // premium state. Its actions go to onPremiumBannerAction, the same handler the caller
        // supplied for the banner.
        PremiumScreen(
            Modifier.fillMaxSize(),
            premiumUiState,
            100f,
            pairingTitle,
            R.string.level_up_your_wine_game,
            R.string.soltator_premium_food_pairing_subtitle,
            onPremiumBannerAction,
        )
    }
}
