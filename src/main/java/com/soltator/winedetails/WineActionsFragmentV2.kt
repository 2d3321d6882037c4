/*
 * Shows a bottom sheet of actions for one vintage: wishlist, cellar, personal note, place, price
 * and drinking window. newInstance stores the two ids in arguments and onCreate reads them back,
 * keeping null for any id left out. onCreateView wires click listeners and view model observers
 * into the binding, then starts the data load with those ids. The drinking window tap ends in
 * showAddDrinkingWindowDialog, which records an analytics event and opens the add dialog with the
 * ids and the current window.
 */
package com.soltator.winedetails

import app.analytics.AnalyticsTracker as Analytics
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.DialogHelper
import com.soltator.views.databinding.WineActionsBottomSheetBinding
import app.extensions.collectLatestLifeCycleFlow
import app.extensions.fadeIn
import app.holders.CallbackAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.checkout2.CheckedChangeListener
import app.api.AnalyticsTracker
import app.viewmodels.WineActionsLoadDataCoroutine
import app.viewmodels.WineActionsViewModel
import soltator.web.app.R
import app.review.ActionClickListener
import app.review.AddPlaceClickListener
import app.review.AddPriceClickListener
import app.review.CellarCountListener
import app.review.CollectionClickListener
import app.review.DrinkingWindowClickListener
import app.review.DrinkingWindowEditCollector
import app.review.DrinkingWindowUpdater
import app.review.PersonalNoteClickListener
import app.review.PersonalNoteListener
import app.review.PlaceSectionUpdater
import app.review.PriceSectionUpdater
import app.review.RemoveLocationClickListener
import app.review.SaveAndAddPriceListener
import app.review.VintageSelectedCallback
import app.review.WishlistCheckedListener
import app.review.WishlistClickListener

class WineActionsFragmentV2 : Hilt_WineActionsFragmentV2() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WineActionsBottomSheetBinding
    /**
     * Not assigned in this class; reading it before something sets it throws.
     */
    lateinit var tracker: AnalyticsTracker
    var sessionHelper: AnalysisLogger? = null
    var dialogHelper: CallbackAdapter? = null
    val eventHelper: DialogHelper = DialogHelper()
    var vintageId: Long? = null
    var localUserVintageId: Long? = null
    /**
     * viewModels() asks defaultViewModelProviderFactory, which the base class overrides, for the
     * factory.
     */
    val viewModel: WineActionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which the dialog lifecycle guarantees by calling
        // onCreate first.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
        // Bundle.getLong returns 0 for a missing key, so each id is read only when its key is
        // present; an id left out by newInstance stays null.
        vintageId = arguments?.takeIf { it.containsKey("VINTAGE_ID") }?.getLong("VINTAGE_ID")
        localUserVintageId = arguments?.takeIf { it.containsKey("LOCAL_USER_VINTAGE_ID") }
            ?.getLong("LOCAL_USER_VINTAGE_ID")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog; forcing
        // STATE_EXPANDED opens the sheet at full height instead of the peek height.
        val behavior: BottomSheetBehavior<FrameLayout> = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the dialog, not a container, supplies the layout
        // parameters.
        binding = WineActionsBottomSheetBinding.inflate(inflater)
        binding.cbWishlist.setOnClickListener(WishlistClickListener(this))
        binding.cbWishlist.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        binding.llCellar.setOnClickListener(CollectionClickListener(this))
        binding.layoutPersonalNoteContainer.getRoot()
            .setOnClickListener(PersonalNoteClickListener(this))
        binding.layoutPlaceContainer.getRoot().setOnClickListener(AddPlaceClickListener(this))
        binding.layoutPlaceContainer.ivPlaceDelete
            .setOnClickListener(RemoveLocationClickListener(this))
        binding.layoutPriceContainer.getRoot().setOnClickListener(AddPriceClickListener(this))
        binding.layoutPriceContainer.ivPriceDelete
            .setOnClickListener(SaveAndAddPriceListener(this))
        binding.layoutDrinkingWindowContainer.getRoot().fadeIn(false)
        binding.layoutDrinkingWindowContainer.getRoot()
            .setOnClickListener(ActionClickListener(this))
        binding.layoutDrinkingWindowContainer.ivAction
            .setOnClickListener(DrinkingWindowClickListener(this))
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view doesn't collect duplicates.
        viewModel.isOwned.observe(viewLifecycleOwner, Observer(WishlistCheckedListener(this)))
        viewModel.cellarCount.observe(viewLifecycleOwner, Observer(CellarCountListener(this)))
        viewModel.hasPersonalNote.observe(viewLifecycleOwner, Observer(PersonalNoteListener(this)))
        viewModel.localPlace.observe(viewLifecycleOwner, Observer(PlaceSectionUpdater(this)))
        viewModel.localPrice.observe(viewLifecycleOwner, Observer(PriceSectionUpdater(this)))
        viewModel.drinkingWindow.observe(viewLifecycleOwner, Observer(DrinkingWindowUpdater(this)))
        collectLatestLifeCycleFlow(viewModel.events, DrinkingWindowEditCollector(this)::collect)
        // The load runs on IO in the view model's scope, so it outlives the view; it is started
        // again each time onCreateView runs, with whatever ids onCreate read, nulls included.
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = WineActionsLoadDataCoroutine(viewModel, vintageId, localUserVintageId)
        )
        return binding.getRoot()
    }

    companion object {
        fun showAddDrinkingWindowDialog(fragment: WineActionsFragmentV2) {
            // With a user-defined window the event carries "true" and status -1; otherwise "false"
            // and the window's status, or null when there is no window yet.
            fragment.tracker
                .trackEvent(
                    Analytics.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW,
                    "User window set",
                    if (fragment.viewModel.drinkingWindow.value?.isUserDefinedWindow == true) "true" else "false",
                    "Drinking window status",
                    if (fragment.viewModel.drinkingWindow.value?.isUserDefinedWindow == true) -1 else fragment.viewModel.drinkingWindow.value?.status,
                    "Page",
                    "Actions sheet"
                )
            // Unlike newInstance, null ids are stored here as null values under their keys; every
            // value must be a type bundleOf accepts.
            val pairs: Array<Pair<String, Any?>> = arrayOf(
                "VINTAGE_ID" to fragment.vintageId,
                "LOCAL_USER_VINTAGE_ID" to fragment.localUserVintageId,
                "premium_drinking_window" to fragment.viewModel.drinkingWindow.value
            )
            val dialog: AddDrinkingWindowDialogFragment = AddDrinkingWindowDialogFragment()
            dialog.arguments = bundleOf(*pairs)
            // The callback keeps a reference to this sheet so the dialog can report back to it.
            dialog.featureGate = VintageSelectedCallback(fragment)
            // Uses the same manager that hosts this sheet, so both dialogs share one back stack.
            dialog.show(fragment.parentFragmentManager, "AddDrinkingWindowDialogFragment")
        }

        /**
         * Example: newInstance(42, null) puts only VINTAGE_ID in the bundle, so onCreate ends with
         * vintageId = 42 and localUserVintageId = null.
         */
        fun newInstance(vintageId: Long?, localUserVintageId: Long?): WineActionsFragmentV2 {
            val fragment = WineActionsFragmentV2()
            val args = Bundle()
            // Null ids are left out of the bundle rather than stored, so the reader sees no key
            // and keeps null.
            if (vintageId != null) args.putLong("VINTAGE_ID", vintageId)
            if (localUserVintageId != null) args.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId)
            fragment.setArguments(args)
            return fragment
        }
    }
}
