/*
 * A bottom sheet lists every option for one filter type, lets the user search within them, and
 * toggles the chosen options in the activity-scoped BaseWineListViewModel. onCreateView builds the
 * binding by hand, subscribes to the view model's state, and wires up the search field and the
 * clear, done and retry buttons. onViewCreated then reads the filter type from the arguments, sets
 * the search hint and starts the first unfiltered load, or dismisses the sheet when no type is
 * given. Each load runs ShowAllFilterListContinuation on Dispatchers.IO in the view model's scope,
 * with the typed query or null. The fragment also serves as the FilterCallbacks given to
 * ExploreHeaderAdapter: it reads checked state and scores from the view model and turns taps into
 * toggles, while paging, counts and several other callbacks are fixed values or no-ops.
 */
package com.soltator.dialogfragments

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.dialogs.BottomSheetShowListener
import app.dialogs.collectFilterResults
import app.discover.FilterCallbacks
import app.extensions.collectLatestLifeCycleFlow
import app.extensions.setOnSingleClickListener
import feed.FilterOption
import app.useranalysis.FilterType
import app.viewmodels.BaseWineListViewModel
import app.viewmodels.ShowAllFilterListContinuation
import app.search3.SearchFilters
import com.google.android.material.card.MaterialCardView
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.soltator.checkout.activities.TrackingEventExtras
import com.soltator.helpers.ExploreApi
import com.soltator.restmanager.vivinomodels.Facet
import countryfilter.ExploreHeaderAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject
import viewbindings.DualLayoutBinding
import viewbindings.OfflineBinding

class WineListShowAllFiltersBottomSheetDialogFragment :
    Hilt_WineListShowAllFiltersBottomSheetDialogFragment(),
    FilterCallbacks {
    companion object {
        /**
         * getFacetCount returns this value for every filter type and facet, so every option
         * reports a count of zero.
         */
        const val DEFAULT_VALUE: Int = 0
    }

    lateinit var binding: DualLayoutBinding
    val viewModel by activityViewModels<BaseWineListViewModel>()
    var adapter: ExploreHeaderAdapter? = null

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var keyValueStore: KeyValueStore

    /**
     * Filled from the arguments in onViewCreated. While it is null, edits to the search field
     * start no load.
     */
    var selectedFilterType: FilterType? = null
    /**
     * Assigned from outside this class. It is told after each toggle in onFacetChanged, and when
     * it is null no one is notified.
     */
    var listener: WineListFilterOptionsBottomSheetDialogFragment.FilterOptionsListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before onCreateDialog runs, so that the dialog is
        // built with the transparent bottom-sheet theme.
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            soltator.web.app.R.style.BottomSheetDialogTransparentBackground
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view =
            inflater.inflate(
                soltator.web.app.R.layout.wine_list_show_all_filter_select_bottom_sheet_dialog_fragment,
                container,
                false,
            )

        // Look up every required view; the first missing one aborts with its resource name
        var missingViewId = soltator.web.app.R.id.clear
        // The labelled run block returns null at the first lookup that fails, and the elvis
        // operator then throws. A view that exists but has a different type fails its cast with a
        // ClassCastException instead of reaching that message.
        binding =
            run bind@{
                val clear: ImageView =
                    (ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.clear) as ImageView?) ?: return@bind null
                missingViewId = soltator.web.app.R.id.divider
                val divider: View = ViewBindings.findChildViewById(view, soltator.web.app.R.id.divider) ?: return@bind null
                missingViewId = soltator.web.app.R.id.done
                val done: Button =
                    (ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.done) as Button?) ?: return@bind null
                missingViewId = soltator.web.app.R.id.edit_text
                val editText: EditText =
                    (ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.edit_text) as EditText?) ?: return@bind null
                missingViewId = soltator.web.app.R.id.empty_search
                val emptySearchView: View =
                    ViewBindings.findChildViewById(view, soltator.web.app.R.id.empty_search) ?: return@bind null
                // The empty_search view is wrapped in its own OfflineBinding, and its children,
                // such as btnTryNewSearch, are reached through that binding.
                val emptySearch = OfflineBinding.bind(emptySearchView)
                missingViewId = soltator.web.app.R.id.footer
                val footer: ConstraintLayout =
                    (ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.footer) as ConstraintLayout?) ?: return@bind null
                missingViewId = soltator.web.app.R.id.icon_search
                (ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.icon_search) as ImageView?) ?: return@bind null
                missingViewId = soltator.web.app.R.id.recycler_view
                val recyclerView: RecyclerView =
                    (ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.recycler_view) as RecyclerView?) ?: return@bind null
                missingViewId = soltator.web.app.R.id.search_container
                val searchContainer: ConstraintLayout =
                    (ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.search_container) as ConstraintLayout?) ?: return@bind null
                // The inflated root must be a MaterialCardView, otherwise this cast throws.
                DualLayoutBinding(
                    view as MaterialCardView,
                    clear,
                    divider,
                    done,
                    editText,
                    emptySearch,
                    footer,
                    recyclerView,
                    searchContainer,
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingViewId)
            )

        viewModel.apply {
            // Each latest state emitted by currentStateReadOnly is passed to collectFilterResults
            // with this fragment as the receiver, tied to the fragment's lifecycle.
            collectLatestLifeCycleFlow(currentStateReadOnly, this@WineListShowAllFiltersBottomSheetDialogFragment::collectFilterResults)
        }

        binding.searchField.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    // Text made only of whitespace counts as empty, so it reloads the full list
                    // with a null query. Non-blank text is sent untrimmed, so " red " is sent as "
                    // red ".
                    if (editable.toString().trim().toString().isNotEmpty()) {
                        val query = editable.toString()
                        selectedFilterType?.let { selectedFilterType ->
                            val currentViewModel = viewModel
                            // Each edit launches a separate job. viewModelScope belongs to the
                            // activity-scoped view model, so these jobs are not cancelled when the
                            // sheet closes.
                            currentViewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = { ShowAllFilterListContinuation(selectedFilterType, currentViewModel, query).run() },
                            )
                        }
                    } else {
                        selectedFilterType?.let { selectedFilterType ->
                            val currentViewModel = viewModel
                            currentViewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = { ShowAllFilterListContinuation(selectedFilterType, currentViewModel, null).run() },
                            )
                        }
                    }
                    // This check does not trim. Typing "  " shows the clear icon even though the
                    // list is reloaded as if the field were empty.
                    binding.imageView.visibility = if (editable.isNotEmpty()) View.VISIBLE else View.GONE
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            },
        )

        binding.imageView.setOnSingleClickListener {
            // Clearing the text fires afterTextChanged with empty text. That reloads the list with
            // a null query and hides this same icon.
            binding.searchField.setText(null)
        }

        binding.button.setOnSingleClickListener {
            dismiss()
        }

        // Shares the clear path above and then returns focus to the field so the user can type a
        // new query.
        binding.emptySearch.btnTryNewSearch.setOnSingleClickListener {
            binding.searchField.setText(null)
            binding.searchField.requestFocus()
        }

        // The fragment passes itself as the adapter's FilterCallbacks, so item state and taps go
        // through the overrides below.
        ExploreHeaderAdapter(tracker, keyValueStore, this).also {
            adapter = it
            binding.recycler.adapter = adapter
        }

        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // If arguments is null, this block is skipped, selectedFilterType stays null and the check
        // at the end dismisses the sheet.
        arguments?.let {
            selectedFilterType =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and above, TrackingEventExtras reads the type. Older versions use
                    // the deprecated untyped getSerializable, where a value of another type
                    // becomes null through the as? cast.
                    TrackingEventExtras.getSelectedFilterType(it) as FilterType?
                } else {
                    it.getSerializable("ARG_SELECTED_FILTER_TYPE") as? FilterType
                }

            selectedFilterType?.let { selectedFilterType ->
                binding.searchField.hint = getString(ExploreApi.getSearchHintResId(selectedFilterType))
                val currentViewModel = viewModel
                currentViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { ShowAllFilterListContinuation(selectedFilterType, currentViewModel, null).run() },
                )
            }
        }

        // The view is already built at this point, so a missing type still inflates the layout and
        // subscribes to state before the sheet closes.
        if (selectedFilterType == null) dismiss()
    }

    override fun getFacetCount(
        filterType: FilterType,
        facet: Facet?,
        facetOption: Any?,
    ) = DEFAULT_VALUE

    override fun setFiltersEnabled(enabled: Boolean) {}

    /**
     * Returning false means the adapter is never told there is another page, which matches the
     * empty onLoadMore.
     */
    override fun hasMoreItems() = false

    override fun onLoadMore() {}

    override fun onFacetChanged(
        filterType: FilterType,
        facetOption: Any?,
        sectionType: String?,
        facet: Facet?,
    ) {
        // A non-null facetOption that is not a FilterOption makes this cast throw. The order is
        // toggle, then notify the listener so it sees the new selection, then rebuild the
        // displayed list.
        viewModel.toggleFilter(filterType, facetOption as FilterOption?)
        listener?.onFiltersChanged()
        viewModel.populateFiltersListForDisplay()
    }

    override fun onClearRequested() {}

    override fun getItemScore(
        filterType: FilterType,
        facetItem: Any?,
    ) = viewModel.getItemValue(filterType, facetItem)

    override fun isItemChecked(
        filterType: FilterType,
        facetItem: Any?,
    ) = viewModel.isFilterSelected(filterType, facetItem as FilterOption?)

    override fun onRefresh() {}

    override fun onResume2() {}

    override fun onPauseRequested() {}

    override fun onItemSelected(filterType: FilterType) {}

    /**
     * Returns a new empty SearchFilters on every call; the fragment keeps no section state.
     */
    override fun getSectionState() = SearchFilters()
}
