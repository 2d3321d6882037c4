/*
 * Bottom sheet that lists wine list filter options from the activity-scoped view model and lets
 * the user toggle them. It acts as the FilterCallbacks for a MultiTypeAdapter. The adapter asks it
 * whether items are checked and what they score, and reports selections and facet changes back.
 * Those changes go to the view model and then to the FilterOptionsListener. Tapping a filter type
 * opens a second sheet for all options of that type, which shares the same listener. Two view
 * model flows are collected when the view is made, and the filter list is populated once the view
 * is created.
 */
package com.soltator.dialogfragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.SignInGate
import com.soltator.restmanager.vivinomodels.Facet
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import dagger.hilt.android.AndroidEntryPoint
import app.dialogs.wineCountObserver
import app.dialogs.filterOptionsObserver
import viewbindings.WineListFilterOptionsBottomSheetBinding
import javax.inject.Inject
import feed.FilterOption
import app.feed2.MultiTypeAdapter
import app.useranalysis.FilterType
import app.extensions.collectLatestLifeCycleFlow
import app.extensions.setOnSingleClickListener
import app.viewmodels.BaseWineListViewModel
import app.discover.FilterCallbacks
import soltator.web.app.R
import app.defaults.BillingProducts
import app.search3.SearchFilters

@AndroidEntryPoint
class WineListFilterOptionsBottomSheetDialogFragment : FilterCallbacks,
        Hilt_WineListFilterOptionsBottomSheetDialogFragment()
{

    companion object
    {
        const val NO_REQUEST_CODE: Int = 0
        const val DEFAULT_INT: Int = 0
    }

    /**
     * Replaced on every onCreateView, always with this fragment as its callbacks.
     */
    lateinit var adapter: MultiTypeAdapter

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var kvs: KeyValueStore

    @Inject
    lateinit var billing: PremiumBillingManager

    interface FilterOptionsListener
    {
        fun onFiltersChanged()
        fun onDoneClicked()
    }

    /**
     * Taken from the host context in onAttach when the context implements the interface. If it
     * stays null, filter changes only update the view model.
     */
    var listener: FilterOptionsListener? = null

    // Inflate the layout and bind its required views; the first one missing is reported by its ID
    val binding: WineListFilterOptionsBottomSheetBinding by lazy {
        // The lazy runs once per fragment instance. Any later onCreateView call reuses the same
        // inflated view and binding instead of inflating again.
        val view = layoutInflater.inflate(R.layout.wine_list_filter_options_bottom_sheet_dialog_fragment, null, false)
        var missingId = R.id.clear_all
        val clearAll = ViewBindings.findChildViewById<View>(view, R.id.clear_all) as TextView?
        if (clearAll != null)
        {
            missingId = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            if (divider != null)
            {
                missingId = R.id.done
                val done = ViewBindings.findChildViewById<View>(view, R.id.done) as Button?
                if (done != null)
                {
                    missingId = R.id.footer
                    if ((ViewBindings.findChildViewById<View>(view, R.id.footer) as ConstraintLayout?) != null)
                    {
                        missingId = R.id.iv_drag
                        if ((ViewBindings.findChildViewById<View>(view, R.id.iv_drag) as ImageView?) != null)
                        {
                            missingId = R.id.recycler_view
                            val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView?
                            if (recyclerView != null)
                            {
                                // Only the views the binding needs are kept; footer and iv_drag
                                // are checked to exist but are not stored.
                                return@lazy WineListFilterOptionsBottomSheetBinding(view as MaterialCardView, clearAll, divider, done, recyclerView)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Scoped to the host activity, so this sheet and the child sheet it opens read and change the
     * same filter state.
     */
    val viewModel: BaseWineListViewModel by activityViewModels()

    override fun onItemSelected(filterType: FilterType)
    {
        // The selected type travels in the arguments under ARG_SELECTED_FILTER_TYPE, and the child
        // sheet reports to this sheet's listener.
        val filterDialog = WineListShowAllFiltersBottomSheetDialogFragment()
        val arguments = Bundle(0)
        arguments.putSerializable("ARG_SELECTED_FILTER_TYPE", filterType)
        filterDialog.arguments = arguments
        filterDialog.listener = listener
        // Shown through the child fragment manager, so the second sheet belongs to this one.
        filterDialog.show(childFragmentManager, "WineListShowAllFiltersBottomSheetDialogFragment")
    }

    override fun isItemChecked(filterType: FilterType, item: Any?): Boolean
    {
        // The cast throws if the adapter passes anything other than a FilterOption.
        return viewModel.isFilterSelected(filterType, item as FilterOption)
    }

    override fun onClearRequested()
    {
    }

    override fun onRefresh()
    {
    }

    override fun getSectionState(): SearchFilters
    {
        return SearchFilters()
    }

    override fun onResume2()
    {
    }

    override fun hasMoreItems() = false

    override fun onLoadMore()
    {
    }

    /**
     * Stores the flag as showBlendedGrapes and rebuilds the displayed list, so the change shows at
     * once.
     */
    override fun setFiltersEnabled(enabled: Boolean)
    {
        viewModel.showBlendedGrapes = enabled
        viewModel.populateFiltersListForDisplay()
    }

    override fun getFacetCount(filterType: FilterType, facet: Facet?, item: Any?): Int
    {
        return 0
    }

    override fun onFacetChanged(filterType: FilterType, item: Any?, item2: String?, facet: Facet?)
    {
        // The drinking window filter needs premium. For a non-premium user nothing is toggled and
        // the listener is not told. Instead, SignInGate.runIfSignedIn gets a block that dismisses
        // the sheet.
        if (filterType == FilterType.DRINKING_WINDOW)
        {
            val productIds: List<String> = BillingProducts.ids
            kvs.getString("userId", null)
            if (!billing.isPremium())
            {
                SignInGate.runIfSignedIn(activity) {
                    dismiss()
                }
                return
            }
        }
        // Toggles the option in the shared view model first, then tells the listener so the host
        // sees the new state.
        viewModel.toggleFilter(filterType, item as FilterOption)
        listener?.onFiltersChanged()
    }

    override fun getItemScore(filterType: FilterType, item: Any?): Float?
    {
        return viewModel.getItemValue(filterType, item)
    }

    override fun onPauseRequested()
    {
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // The host is wired in only when the attached context implements the listener. When it
        // does, it replaces any listener set earlier.
        if (context is FilterOptionsListener)
        {
            this.listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is already in place when the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Item animations are turned off once the dialog shows, so list updates redraw without
        // animating.
        dialog.setOnShowListener {
            binding.recyclerView.itemAnimator = null
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // A fresh adapter is made each time the view is created, and it is attached to the reused
        // recycler view.
        adapter = MultiTypeAdapter(tracker, kvs, this)
        adapter.setHasStableIds(false)
        binding.recyclerView.adapter = adapter
        binding.done.setOnSingleClickListener(WineListFilterDismissClickListener(this))
        binding.clearAll.setOnSingleClickListener(WineListFilterApplyClickListener(this))
        collectLatestLifeCycleFlow(
                viewModel.filterEventFlowReadOnly,
                filterOptionsObserver(this)
        )
        collectLatestLifeCycleFlow(
                viewModel.actionEventFlowReadOnly,
                wineCountObserver(this)
        )
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Lets a touch outside the sheet cancel it.
        dialog?.setCanceledOnTouchOutside(true)

        // Asks the view model to rebuild the displayed filter list every time the view is created.
        viewModel.populateFiltersListForDisplay()
    }
}
