/*
 * Binds the dish-pairing screen to two view models that EvvaRixDetailsFragment holds. Their
 * pairing state, selected wine type and premium banner state are collected as Compose state and
 * passed to DishPairingContent. Its callbacks turn into view model updates, activity launches or
 * an error dialog. A filter tap writes selectedWineTypeId, which changes styleId on the next
 * recomposition. A retry bumps countState, and a show-all tap flips one of two expanded flags. The
 * fragment's dialog field is shared state: the error dialog is stored there, so later
 * recompositions find it already open.
 */
package com.soltator.presentation.foodpairings.fragments

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import app.cellar.ui.DishPairingContent
import app.collections.persistent.toPersistentList
import app.evvarix.EvvaRixViewModel
import app.wine.EvvaRixSection
import com.soltator.activities.VintageDetailsActivity
import com.soltator.elbevik.activities.StylePageDetailActivity
import com.soltator.views.R
import evvarix.dialogs.FinishActivityOnDismissListener
import kotlinx.coroutines.flow.update
import premium.banner.PremiumBannerViewModel
import premium.banner.PremiumOffer

/** The dish page: its pairings from the fragment's view model, under the premium overlay. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EvvaRixContent(detailsFragment: EvvaRixDetailsFragment) {
    // The same instances the fragment holds: both lookups go to the fragment's ViewModelStore.
    val viewModel = remember(detailsFragment) { detailsFragment.viewModels<EvvaRixViewModel>().value }
    val premiumViewModel = remember(detailsFragment) { detailsFragment.viewModels<PremiumBannerViewModel>().value }
    val state by viewModel.state.collectAsState()
    val premiumState by premiumViewModel.uiState.collectAsState()
    // Collected on its own because the filter callback below writes this flow directly; styleId is
    // recomputed from it on each change.
    val selectedWineTypeId by viewModel.selectedWineTypeId.collectAsState()

    // Worked example for styleId: with wine type ids [0, 1, 2] and 2 selected, indexOfFirst gives
    // 2. An id not in the row gives -1, which is raised to 0. A missing WineType section also
    // gives 0.
    DishPairingContent(
        isLoading = state.isLoading,
        dishId = state.dishID,
        dishName = state.dishName,
        dishImageUrl = state.dishImageUrl,
        dishDescription = null,
        premiumUiState = premiumState,
        sectionList = state.sectionList.toPersistentList(),
        connectionState = state.connectionState,
        // The wine type row marks its chips by position: the chosen type's (the first, All, for 0).
        styleId = state.sectionList.filterIsInstance<EvvaRixSection.WineType>().firstOrNull()
            ?.wineType?.indexOfFirst { it.wineTypeId == selectedWineTypeId }?.coerceAtLeast(0) ?: 0,
        onBackButtonClicked = { detailsFragment.activity?.onBackPressedDispatcher?.onBackPressed() },
        onShareButtonClicked = {
            val share = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, state.dishName)
            detailsFragment.startActivity(Intent.createChooser(share, null))
        },
        onWineStyleClicked = { styleId ->
            val intent = Intent(detailsFragment.requireContext(), StylePageDetailActivity::class.java)
            intent.putExtra("object_id", styleId.toLong())
            intent.putExtra("from", viewModel.source)
            detailsFragment.startActivity(intent)
        },
        onPremiumBannerAction = { offer ->
            when (offer) {
                is PremiumOffer.TrialOffer -> premiumViewModel.redeemOffer(detailsFragment.requireActivity(), "food pairing")
                is PremiumOffer.PremiumPlan -> {
                    // requireActivity throws if the fragment is no longer attached when the banner
                    // is tapped.
                    premiumViewModel.launchBillingFlow(detailsFragment.requireActivity(), offer.planDetails)
                    // Tracked with the plan's duration name after the billing flow starts; the
                    // trial branch above tracks nothing here.
                    premiumViewModel.trackPaymentModelShown("food pairing", null, offer.planDetails.duration.name, false)
                }
            }
        },
        // Bumping the counter makes the loader build the sections again.
        onClickTryAgainWhenInternetStateChanges = { viewModel.countState.update { it + 1 } },
        filter = { wineTypeId, _ -> viewModel.selectedWineTypeId.value = wineTypeId },
        // expanded is the state before the tap; perfect pairings use the first flag.
        showAll = { expanded, type ->
            viewModel.expandedState.update {
                // From (false, false), tapping show-all on perfect pairings (expanded false) gives
                // (true, false). A tap on any other section flips the second flag, so all those
                // sections share it.
                if (type == R.string.perfect_pairings) it.copy(first = !expanded) else it.copy(second = !expanded)
            }
        },
        onCellarItemClicked = { item ->
            val intent = Intent(detailsFragment.requireContext(), VintageDetailsActivity::class.java)
            intent.putExtra("VINTAGE_ID", item.vintageId.toLong())
            detailsFragment.startActivity(intent)
        },
        showGenericError = {
            val activity = detailsFragment.activity
            // Shown once: recompositions while the error stays first find the dialog open.
            if (activity != null && !activity.isFinishing && detailsFragment.dialog?.isShowing != true) {
                // The stored dialog is what the isShowing check above reads. OK only dismisses,
                // and any dismissal goes to FinishActivityOnDismissListener with this activity.
                detailsFragment.dialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.oops_error)
                    .setMessage(R.string.something_went_wrong_please_try_again_later)
                    .setPositiveButton(android.R.string.ok) { _, _ -> }
                    .setOnDismissListener(FinishActivityOnDismissListener(activity))
                    .show()
            }
        },
    )
}
