/*
 * Shows a bottom sheet for choosing values of one explore filter type, which is read from the
 * fragment arguments; the sheet dismisses itself when no type can be read. onCreateView inflates
 * the binding and wires the search field, and onViewCreated must run after it because it reads
 * that binding. onViewCreated gets the view model and starts three collectors in lifecycleScope:
 * item lists rebuild the adapter, price-state changes refresh the loading state, and each facets
 * result is stored and triggers a reload. It also replaces any running filter-options job with a
 * new one on the IO dispatcher. Typed text reloads the list through applySearchQuery, which uses
 * the most recently stored facets.
 */
package com.soltator.elbevik.dialogfragments

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.soltator.checkout.activities.TrackingEventExtras
import com.soltator.helpers.ExploreApi
import com.soltator.helpers.ViewModelHelper
import com.soltator.restmanager.vivinomodels.Facets
import com.soltator.views.databinding.ExploreShowAllFilterSelectBottomSheetDialogFragmentBinding
import app.elbevik.ExploreShowAllFilterSelectViewModel
import elbevik.LoadFilterOptionsBlock
import app.useranalysis.FilterType
import app.extensions.setOnSingleClickListener
import countryfilter.ExploreHeaderAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ExploreShowAllFilterSelectBottomSheetDialogFragment : Hilt_ExploreShowAllFilterSelectBottomSheetDialogFragment() {

    private lateinit var binding: ExploreShowAllFilterSelectBottomSheetDialogFragmentBinding
    private lateinit var exploreShowAllFilterSelectViewModel: ExploreShowAllFilterSelectViewModel
    private var selectedFilterType: FilterType? = null
    /**
     * Makes the list scroll to the top once per drag away from the fully expanded state. The flag
     * is reset only when the offset returns to 1.
     */
    private var shouldScrollToTop = true
    private var currentFacets: Facets? = null

    /**
     * These getters read the binding, so they fail if used before onCreateView has set it.
     */
    override val progressIndicator: CircularProgressIndicator
        get() = binding.circularProgressIndicator

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    override val applyButton: Button
        get() = binding.done

    override fun bottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback? {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // do nothing
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // An offset of 1 means fully expanded. Dragging down through offsets 0.98 and then
                // 0.9 scrolls the list on 0.98 only, because the flag is cleared on the first
                // call.
                if (slideOffset < 1) {
                    if (shouldScrollToTop) {
                        recyclerView.scrollToPosition(0)
                        shouldScrollToTop = false
                    }
                } else {
                    shouldScrollToTop = true
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = ExploreShowAllFilterSelectBottomSheetDialogFragmentBinding.inflate(
            inflater,
            viewGroup,
            false
        )
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val q = editable.toString().trim()
                // The check uses the trimmed text, but the untrimmed text is what gets passed.
                // Input "  " reloads with null, and " ab" reloads with " ab".
                if (q.length > 0) {
                    applySearchQuery(this@ExploreShowAllFilterSelectBottomSheetDialogFragment, editable.toString())
                } else {
                    applySearchQuery(this@ExploreShowAllFilterSelectBottomSheetDialogFragment, null)
                }
                // Visibility depends on the untrimmed length, so whitespace-only input shows the
                // clear button even though the query is null.
                binding.clear.setVisibility(if (editable.length > 0) View.VISIBLE else View.GONE)
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // isempty
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // isempty
            }
        })
        binding.clear.setOnSingleClickListener {
            // Emptying the field fires afterTextChanged, which reloads with a null query.
            binding.editText.setText(null as String?)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val arguments: Bundle? = getArguments()
        if (arguments != null) {
            // On API 33 and later the type is read through the helper. Older versions use the
            // string key, and the as? cast yields null for a missing or wrongly typed value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                selectedFilterType = TrackingEventExtras.getSelectedFilterType(arguments) as FilterType?
            } else {
                selectedFilterType = arguments.getSerializable("ARG_SELECTED_FILTER_TYPE") as? FilterType
            }
            val filterType = selectedFilterType
            if (filterType != null) {
                binding.editText.setHint(getString(ExploreApi.getSearchHintResId(filterType)))
                if (filterType == FilterType.VINTAGE) {
                    // Vintage filters take numeric input only.
                    binding.editText.setInputType(InputType.TYPE_CLASS_NUMBER)
                }
                ViewModelHelper.getInstance()
                exploreShowAllFilterSelectViewModel = ViewModelProvider(this).get(
                    ExploreShowAllFilterSelectViewModel::class.java
                )
                lifecycleScope.launch {
                    launch {
                        // collectLatest drops the handling of an older list when a newer one
                        // arrives. Each emitted list builds a fresh adapter instead of updating
                        // the existing one.
                        exploreShowAllFilterSelectViewModel.items.collectLatest { items ->
                            binding.searchContainer.setVisibility(View.VISIBLE)
                            updateLoadingState()
                            val defaultTracker = tracker
                            val exploreHeaderAdapter = ExploreHeaderAdapter(
                                defaultTracker,
                                keyValueStore,
                                this@ExploreShowAllFilterSelectBottomSheetDialogFragment
                            )
                            @Suppress("UNCHECKED_CAST") exploreHeaderAdapter.addAllItems(items as List<Pair<Int, app.feed2.StableMultiAdapter.StableItem>>)
                            binding.recyclerView.setAdapter(exploreHeaderAdapter)
                        }
                    }
                    launch {
                        // Only a true value refreshes the loading state. A false value is ignored.
                        exploreResultsViewModel.priceState.collectLatest { isChanged ->
                            if (isChanged) {
                                updateLoadingState()
                            }
                        }
                    }
                    launch {
                        // Each facets result is kept for later search queries and immediately
                        // reloads the options with no search query.
                        exploreShowAllFilterSelectViewModel.results.collectLatest { facets ->
                            currentFacets = facets
                            exploreShowAllFilterSelectViewModel.reload(
                                filterType,
                                exploreResultsViewModel.exploreRequestModel,
                                facets,
                                null as String?
                            )
                        }
                    }
                }

                updateLoadingState()
                val viewModel = exploreShowAllFilterSelectViewModel
                val exploreRequestModel = exploreResultsViewModel.exploreRequestModel
                // Cancel a running load before starting a new one
                viewModel.filterOptionsJob?.cancel(null)
                // The job is stored on the view model so the next call can cancel it. It runs
                // LoadFilterOptionsBlock on the IO dispatcher with the current request model.
                viewModel.filterOptionsJob = viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = LoadFilterOptionsBlock(exploreRequestModel, filterType, viewModel)
                )
            }
        }
        // This runs when the arguments are missing or hold no usable filter type.
        if (selectedFilterType == null) {
            dismiss()
        }
    }

    private fun applySearchQuery(
        exploreShowAllFilterSelectBottomSheetDialogFragment: ExploreShowAllFilterSelectBottomSheetDialogFragment,
        str: String?
    ) {
        // The view model is assigned only when a filter type exists, so this early return keeps
        // the method from touching it otherwise.
        val filterType: FilterType = selectedFilterType ?: return
        updateLoadingState()
        exploreShowAllFilterSelectViewModel.reload(filterType, exploreResultsViewModel.exploreRequestModel, currentFacets, str)
    }

    override fun setActiveFilter(filterType: FilterType?) {
        // Whatever value is passed, the filter type on the results view model is set to null.
        exploreResultsViewModel.filterType = null
    }
}
