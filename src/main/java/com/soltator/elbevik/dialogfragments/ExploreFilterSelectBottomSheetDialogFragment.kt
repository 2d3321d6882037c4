/*
 * Shows a bottom sheet of explore filters in a RecyclerView, filled from
 * ExploreFilterSelectViewModel results. onCreateView inflates the binding and attaches the adapter
 * with a clear-all handler. onViewCreated creates the view model, pushes each result list into
 * that adapter, and requests new lists either right away or when exploreResultsViewModel's
 * priceState emits true. selectedItems carries the latest list back into each getList call. The
 * binding must exist before the recyclerView, applyButton or progressIndicator properties are
 * read.
 */
package com.soltator.elbevik.dialogfragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.explore.FilterHeaderViewHolder
import app.explore.FilterViewHolder.FilterModel
import app.extensions.setOnSingleClickListener
import app.elbevik.ExploreFilterSelectViewModel
import app.useranalysis.FilterType
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.soltator.views.R
import com.soltator.views.databinding.ExploreFilterSelectBottomSheetDialogFragmentBinding
import com.soltator.wineexplorer.adapters.ExploreFilterSelectAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ExploreFilterSelectBottomSheetDialogFragment :
  Hilt_ExploreFilterSelectBottomSheetDialogFragment() {

  lateinit var binding: ExploreFilterSelectBottomSheetDialogFragmentBinding
  lateinit var exploreFilterSelectViewModel: ExploreFilterSelectViewModel
  /**
   * Always replaced, never mutated: it is reset to empty by clear all and set to each emitted
   * result list.
   */
  var selectedItems: List<Pair<Int, FilterModel>> = mutableListOf()

  override val recyclerView: RecyclerView get() {
    return binding.recyclerView
  }

  override val applyButton: Button get() {
    return binding.done
  }

  override val progressIndicator: CircularProgressIndicator get() {
    return binding.circularProgressIndicator
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = ExploreFilterSelectBottomSheetDialogFragmentBinding.inflate(inflater, container, false)
    val expectedAdapter = ExploreFilterSelectAdapter(tracker, keyValueStore, this)
    // Clears the shared filters and the local selection, then swaps in the same, now empty,
    // adapter so the list redraws.
    binding.clearAll.setOnSingleClickListener {
      exploreResultsViewModel.clearFilters()
      expectedAdapter.clearItems()
      selectedItems = mutableListOf()
      binding.recyclerView.swapAdapter(expectedAdapter, false)
    }

    // This is set before the adapter is attached on the next line, because RecyclerView rejects a
    // change of stable-id mode once the adapter has observers.
    expectedAdapter.setHasStableIds(false)
    binding.recyclerView.adapter = expectedAdapter
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.EXPLORER_FILTERS_SCREEN_SHOW)
    // This is null when the argument is missing or is not a FilterType. It is a var so the scroll
    // below runs only for the first emission.
    var scrollTo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
      arguments?.let {
        it.getSerializable("ARG_OPEN_FILTER_TYPE", FilterType::class.java)
      }
    } else {
      @Suppress("DEPRECATION")
      arguments?.getSerializable("ARG_OPEN_FILTER_TYPE") as? FilterType
    }

    // Scoped to this fragment, so the view model survives configuration changes of this sheet
    // only.
    exploreFilterSelectViewModel = ViewModelProvider(this)[ExploreFilterSelectViewModel::class.java]
    this.lifecycleScope.launch {
      launch {
        // For each emission, the adapter is refilled in place and the list becomes the new
        // selection.
        exploreFilterSelectViewModel.results.collectLatest {
          updateLoadingState()
          (binding.recyclerView.adapter as ExploreFilterSelectAdapter).apply {
            clearItems()
            addAllItems(it)
            notifyItemRangeChanged(0, itemCount)
          }
          selectedItems = it
          // Scroll once to the header of the filter type the sheet was opened with, or to the top
          scrollTo?.let { type ->
            val recyclerView = binding.recyclerView
            // For example, with [(header, A), (row, A), (header, B)] and type B, position is 2.
            // With no matching header it stays 0, the top.
            var position = 0
            for (item in it) {
              if (item.first == FilterHeaderViewHolder.layoutId && type == item.second.filterType) {
                position = it.indexOf(item)
                break
              }
            }
            recyclerView.scrollToPosition(position)
            scrollTo = null
          }
        }
      }
      // Each true emission reloads the list, passing the current selection along.
      launch {
        exploreResultsViewModel.priceState.collectLatest {
          if (it) {
            updateLoadingState()
            exploreFilterSelectViewModel.getList(
              exploreResultsViewModel.exploreRequestModel,
              exploreResultsViewModel.facets,
              exploreResultsViewModel.filterType,
              selectedItems
            )
          }
        }
      }
    }
    // When filters are pending, the first load waits for priceState instead.
    updateLoadingState()
    if (!exploreResultsViewModel.hasPendingFilters) {
      exploreFilterSelectViewModel.getList(
        exploreResultsViewModel.exploreRequestModel,
        exploreResultsViewModel.facets,
        exploreResultsViewModel.filterType,
        selectedItems
      )
    }
  }


  /**
   * pageIndex is both the plural quantity and the format argument, so 3 picks the plural form for
   * three.
   */
  override fun getDoneText(): String {
    return resources.getQuantityString(R.plurals.wine, exploreResultsViewModel.pageIndex, exploreResultsViewModel.pageIndex)
  }

}
