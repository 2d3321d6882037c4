/*
 * Shows a bottom sheet of taste sliders when exactly one wine type is selected, with one range
 * slider for each structure dimension that has distribution data. When the view is created, it
 * closes itself unless the section state holds a single wine type. Otherwise it collects the view
 * model's promotion state to rebuild the sliders and the message, watches the price loading state,
 * and restarts the structure-distribution fetch. Each slider is inflated from an item layout and
 * starts from the matching range in the SearchFilters. Its SliderTouchListener writes the chosen
 * range back into those filters and then calls onLoadMore.
 */
package com.soltator.elbevik.dialogfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.review.WineTypeLabels
import app.search3.SearchFilters
import app.useranalysis.FilterType
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.slider.RangeSlider
import com.soltator.databasemanager.othermodels.StructureDimension
import com.soltator.models.PairF
import com.soltator.views.StructureGraphRangeSlider
import com.soltator.views.databinding.ExploreAdjustTasteBottomSheetDialogFragmentBinding
import com.soltator.wineexplorer.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ExploreAdjustTasteBottomSheetDialogFragment : Hilt_ExploreAdjustTasteBottomSheetDialogFragment() {

    /**
     * Set in onCreateView; the overridden getters and the collectors all read it, so none of them
     * may run before the view is inflated.
     */
    private lateinit var binding: ExploreAdjustTasteBottomSheetDialogFragmentBinding
    /**
     * Reset to false before each rebuild and set by addDimensionSlider, so after a rebuild it
     * tells whether any dimension had data and chooses which message is shown.
     */
    private var hasSliders = false

    override val applyButton get() = binding.done
    override val progressIndicator: CircularProgressIndicator get() = binding.circularProgressIndicator
    /**
     * This sheet shows no list, so it supplies no RecyclerView.
     */
    override val recyclerView: RecyclerView? get() = null

    override fun setActiveFilter(activeFilter: FilterType?) {
        // The argument is not read; the view model's filter type is set to TASTE on every call.
        exploreResultsViewModel.filterType = FilterType.TASTE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExploreAdjustTasteBottomSheetDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taste sliders need exactly one wine type
        val sectionState = getSectionState()
        val wineTypes = sectionState.wineTypes

        // With two selected types, for example, the sheet is dismissed before any collector or
        // fetch is started.
        if (wineTypes.isNullOrEmpty() || wineTypes.size != 1) {
            // If there's no wine type or more than one, close the sheet
            dismiss()
            return
        }

        // Rebuild the sliders for each structure distribution and follow the loading state
        lifecycleScope.launch {
            launch {
                // collectLatest restarts this block for each new state, and the container is
                // cleared first so sliders from an earlier emission are not added twice.
                exploreResultsViewModel.promotionState.collectLatest {
                    updateLoadingState()
                    val wineType = wineTypes[0]
                    hasSliders = false
                    binding.tasteItemsContainer.removeAllViews()

                    // A null state or a null structure leaves the container empty and hasSliders
                    // false, so the fallback message is shown.
                    it?.structure?.apply {
                        if (!intensity.isNullOrEmpty()) addDimensionSlider(StructureDimension.INTENSITY, intensity)
                        if (!tannin.isNullOrEmpty()) addDimensionSlider(StructureDimension.TANNIN, tannin)
                        if (!sweetness.isNullOrEmpty()) addDimensionSlider(StructureDimension.SWEETNESS, sweetness)
                        if (!acidity.isNullOrEmpty()) addDimensionSlider(StructureDimension.ACIDITY, acidity)
                        if (!fizziness.isNullOrEmpty()) addDimensionSlider(StructureDimension.FIZZINESS, fizziness)
                    }

                    if (hasSliders) {
                        binding.message.text = getString(R.string.adjust_the_sliders_to_find_the_x_wines_that_suit_your_specific_taste, WineTypeLabels.getLabel(wineType, resources))
                    } else {
                        binding.message.text = getString(R.string.try_changing_the_filters)
                    }
                }
            }

            launch {
                // Only a true value calls updateLoadingState; false is ignored by this collector.
                exploreResultsViewModel.priceState.collectLatest { isLoading ->
                    if (isLoading) {
                        updateLoadingState()
                    }
                }
            }
        }

        // Restart loading of the structure distribution
        val viewModel = exploreResultsViewModel
        // Cancelling the previous job first keeps only the newest fetch running; it runs in
        // viewModelScope on the IO dispatcher, so its lifetime follows the view model rather than
        // this view.
        viewModel.distributionStructureJob?.cancel()
        viewModel.distributionStructureJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchDistributionStructure()
        }
    }

    private fun addDimensionSlider(dimension: StructureDimension, data: Map<Float, Int>) {
        hasSliders = true
        val inflater = LayoutInflater.from(binding.root.context)
        val itemView = inflater.inflate(R.layout.explore_filter_taste_distribution_item, binding.tasteItemsContainer, false)

        // Resolve the item's child views, reporting the first one that is missing
        var missingId = R.id.barrier
        if (ViewBindings.findChildViewById<Barrier>(itemView, missingId) != null) {
            // The cast happens only after the barrier is found, and on full success the method
            // returns before reaching the throw.
            val itemLayout = itemView as ConstraintLayout
            missingId = R.id.legend1
            val legend1 = ViewBindings.findChildViewById<TextView>(itemView, missingId)
            if (legend1 != null) {
                missingId = R.id.legend2
                val legend2 = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                if (legend2 != null) {
                    missingId = R.id.structure_graph
                    val structureGraph = ViewBindings.findChildViewById<StructureGraphRangeSlider>(itemView, missingId)
                    if (structureGraph != null) {
                        structureGraph.setGraphData(data)
                        legend1.setText(dimension.stringResourceId1)
                        legend2.setText(dimension.stringResourceId2)

                        val sectionState = getSectionState()
                        // This dimension-to-field table must match the one in onStopTrackingTouch,
                        // because each slider starts from the same field its listener later
                        // writes.
                        val forDimension: PairF? = when (dimension) {
                            StructureDimension.ACIDITY -> sectionState.priceRange
                            StructureDimension.FIZZINESS -> sectionState.ratingRange
                            StructureDimension.INTENSITY -> sectionState.abvRange
                            StructureDimension.SWEETNESS -> sectionState.sweetnessRange
                            StructureDimension.TANNIN -> sectionState.acidityRange
                        }
                        // Falls back to 1..5 when no range is stored or either end is null; a
                        // stored pair of 2f and null still gives 1..5.
                        var range = Pair(1f, 5f)
                        if (forDimension != null) {
                            val first = forDimension.first
                            if (first != null) {
                                val second = forDimension.second
                                if (second != null) {
                                    range = Pair(first, second)
                                }
                            }
                        }
                        // Stored filter values become slider positions through
                        // inverseNormalizeValue, and the listener converts positions back with
                        // normalizeValue.
                        structureGraph.values = floatArrayOf(
                            StructureGraphRangeSlider.inverseNormalizeValue(range.first),
                            StructureGraphRangeSlider.inverseNormalizeValue(range.second)
                        ).toList()
                        // The listener receives the SearchFilters read above and writes this
                        // dimension's range into it.
                        structureGraph.addOnSliderTouchListener(SliderTouchListener(dimension, sectionState, this))

                        binding.tasteItemsContainer.addView(itemLayout)
                        return
                    }
                }
            }
        }
        // Reached only when one of the child lookups returned null.
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
    }

    /**
     * Handles the end of a drag on one slider by storing its range in the filters and asking the
     * fragment to reload.
     */
    class SliderTouchListener(
        private val dimension: StructureDimension,
        private val sectionState: SearchFilters,
        private val exploreAdjustTasteBottomSheetDialogFragment: ExploreAdjustTasteBottomSheetDialogFragment
    ) : RangeSlider.OnSliderTouchListener {

        /**
         * Nothing happens at the start of a drag; only the release changes the filters.
         */
        override fun onStartTrackingTouch(sliderView: RangeSlider) {}

        override fun onStopTrackingTouch(sliderView: RangeSlider) {
            // Slider values are truncated to Int before normalizeValue, so a thumb at 3.7 is read
            // as 3.
            val minValue = StructureGraphRangeSlider.normalizeValue(sliderView.values[0].toInt())
            val maxValue = StructureGraphRangeSlider.normalizeValue(sliderView.values[1].toInt())

            // If the values are the same as the defaults, clear the range
            val pair: PairF? = if (minValue == 1f && maxValue == 5f) {
                null
            } else {
                PairF.create(minValue, maxValue)
            }

            when (dimension) {
                StructureDimension.ACIDITY -> sectionState.priceRange = pair
                StructureDimension.FIZZINESS -> sectionState.ratingRange = pair
                StructureDimension.INTENSITY -> sectionState.abvRange = pair
                StructureDimension.SWEETNESS -> sectionState.sweetnessRange = pair
                StructureDimension.TANNIN -> sectionState.acidityRange = pair
            }
            // Called after the filter field is updated, so the reload sees the new range.
            exploreAdjustTasteBottomSheetDialogFragment.onLoadMore()
        }
    }
}
