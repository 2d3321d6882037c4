/*
 * Base for bottom-sheet dialogs that edit the explore filters: the sheet acts as the filter list's
 * callbacks and turns each tap into a change on the explore view model's request model. Most
 * handlers follow the same order: record the active filter type, swap the apply button label for a
 * spinner, notify the view model of the selection change, then send an analytics event. The view
 * model's loading flow can only show the spinner, and updateLoadingState restores the label.
 * Subclasses supply the list, spinner and apply button, and may override the done text, the
 * active-filter hook and the bottom-sheet callback.
 */
package com.soltator.elbevik.dialogfragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.discover.FilterBuilder
import app.discover.FilterCallbacks
import app.explore.listeners.ExploreFilterShowListener
import app.extensions.setOnSingleClickListener
import app.elbevik.ExploreResultsViewModel
import app.search3.SearchFilters
import app.useranalysis.FilterType
import app.util.TrackingFormatter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Food
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.helpers.FacetUtils
import com.soltator.helpers.ViewModelHelper
import com.soltator.restmanager.vivinomodels.Facet
import kotlinx.coroutines.launch
import java.io.Serializable
import javax.inject.Inject

abstract class BaseExploreFilterSelectBottomSheetDialogFragment : Hilt_BaseExploreFilterSelectBottomSheetDialogFragment(), FilterCallbacks {

    /**
     * These three are injected and are lateinit, so reading them before injection throws; the view
     * model is reassigned again in onViewCreated.
     */
    @Inject
    lateinit var exploreResultsViewModel: ExploreResultsViewModel

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var keyValueStore: KeyValueStore

    /**
     * Nullable, so hasMoreItems answers false when a subclass has no list.
     */
    abstract val recyclerView: RecyclerView?

    abstract val progressIndicator: CircularProgressIndicator

    abstract val applyButton: Button

    /**
     * A FilterBuilder owned by this sheet, used only to toggle selections; item scores come from
     * the view model's own filterBuilder instead.
     */
    @JvmField
    val filterRouter = FilterBuilder()

    /**
     * The click is tracked even when the fragment has no activity, but a follow-up sheet opens
     * only when the activity is present.
     */
    final override fun onItemSelected(filterType: FilterType) {
        tracker.trackEvent(
            AnalyticsEvent.EXPLORER_FILTERS_SHOW_ALL_CLICK,
            "Filter",
            filterType?.label
        )

        activity?.let {
            // MERCHANT gets its own sheet with no arguments; every other type goes to the show-all
            // sheet, which receives the type in its arguments.
            if (filterType == FilterType.MERCHANT) {
                ExploreAllMerchantBottomSheetDialogFragment()
                    .show(it.supportFragmentManager, "ExploreAllMerchantBottomSheetDialogFragment")
            } else {
                ExploreShowAllFilterSelectBottomSheetDialogFragment()
                    .apply {
                        // The bundle is taken from a throwaway Intent's extras, so the key
                        // "ARG_SELECTED_FILTER_TYPE" is what the receiving sheet must read.
                        arguments = Intent().apply  { putExtra("ARG_SELECTED_FILTER_TYPE", filterType) }.extras
                    }.show(it.supportFragmentManager, "ExploreShowAllFilterSelectBottomSheetDialogFragment")
            }
        }
    }

    /**
     * Looks up the result count for one value by matching its id string against facet.ids and
     * reading facet.results at the same position; for example, ids ["12","34"] with results [5,9]
     * and a Region of id 34 gives "34", index 1 and a count of 9.
     */
    final override fun getFacetCount(filterType: FilterType, facet: Facet?, value: Any?): Int {
        val ids = facet?.ids

        if (facet != null && !ids.isNullOrEmpty()) {
            // Country matches by code and taste by toString(); other types match by numeric id,
            // and a value of the wrong class yields null through the safe casts.
            val idStr: String? = when (filterType) {
                FilterType.COUNTRY -> (value as? Country)?.code
                FilterType.REGION -> (value as? Region)?.id?.toString()
                FilterType.GRAPE -> (value as? Grape)?.id?.toString()
                FilterType.STYLE -> (value as? WineStyle)?.id?.toString()
                FilterType.TASTE -> value?.toString()
                FilterType.PAIRING -> (value as? Food)?.id?.toString()
                else -> null
            }

            // A null facet, empty ids, an unhandled type or an empty id string all fall through to
            // 0.
            if (!idStr.isNullOrEmpty()) {
                for (id in ids) {
                    if (idStr == id) {
                        try {
                            // indexOf returns the first position, so duplicate ids all read the
                            // first one's result.
                            return (facet.results[ids.indexOf(id)].toInt())
                        } catch (exception: Exception) {
                            // no result for this id, keep looking
                        }
                    }
                }
            }
        }
        return 0
    }

    final override fun isItemChecked(filterType: FilterType, value: Any?): Boolean {
        return exploreResultsViewModel.hasFilterValue(filterType, value)
    }

    /**
     * Marks PRICE as the active filter before notifying, so the view model sees that type during
     * the refresh.
     */
    final override fun onClearRequested() {
        setActiveFilter(FilterType.PRICE)
        showLoadingIndicator()
        exploreResultsViewModel.notifyFilterSelectionChange()
        tracker.trackEvent(
            AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE,
            "Filter",
            "Price",
            "min",
            exploreResultsViewModel.exploreRequestModel.minRatingCount,
            "max",
            exploreResultsViewModel.exploreRequestModel.maxRatingCount
        )
    }

    /**
     * The active type is cleared before the filters are, so the refresh that follows is not tied
     * to any single filter.
     */
    final override fun onRefresh() {
        setActiveFilter(null)
        exploreResultsViewModel.clearFilters()
        showLoadingIndicator()
        exploreResultsViewModel.notifyFilterSelectionChange()
    }

    // The only in-place filter change the sheet gets is the rating chip.
    final override fun onFilterValueChanged() = onRatingChanged()

    // The explore lists hold no checkbox (blended grapes) row, so there is no switch to follow.
    override fun setFiltersEnabled(enabled: Boolean) {}

    /**
     * Called for every in-place value change; the event carries the rating read after the change.
     */
    fun onRatingChanged() {
        setActiveFilter(FilterType.RATING)
        showLoadingIndicator()
        exploreResultsViewModel.notifyFilterSelectionChange()
        tracker.trackEvent(
            AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE,
            "Filter",
            "Rating",
            "Value",
            exploreResultsViewModel.exploreRequestModel.getRating()
        )
    }

    open fun bottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback? {
        return null
    }

    open fun getDoneText(): String {
        return getString(com.soltator.views.R.string.done)
    }

    /**
     * Open so subclasses can react to the active type; callers rely on it running before
     * notifyFilterSelectionChange.
     */
    open fun setActiveFilter(filterType: FilterType?) {
        exploreResultsViewModel.filterType = filterType
    }

    /**
     * Reverses showLoadingIndicator by putting back the label from getDoneText, which subclasses
     * can override.
     */
    fun updateLoadingState() {
        applyButton?.text = getDoneText()
        progressIndicator?.hide()
    }

    /**
     * Clearing the text leaves the button empty so the spinner stands in place of the label.
     */
    fun showLoadingIndicator() {
        applyButton?.text = null
        progressIndicator?.show()
    }

    final override fun getSectionState(): SearchFilters {
        return exploreResultsViewModel.exploreRequestModel
    }

    /**
     * The request model is toggled before notifying, and "Select"/"Unselect" is read after the
     * toggle, so it reports the new state.
     */
    final override fun onFacetChanged(filterType: FilterType, value: Any?, valueId: String?, facet: Facet?) {
        setActiveFilter(filterType)
        filterRouter.toggleSelection(activity, exploreResultsViewModel.exploreRequestModel, filterType, value)
        exploreResultsViewModel.notifyFilterSelectionChange()
        val params = arrayListOf<Serializable?>(
            "Event type",
            if (exploreResultsViewModel.hasFilterValue(filterType, value)) "Select" else "Unselect",
            "Filter",
            filterType.label,
            "Value",
            valueId,
        )
        // The facet count is appended only for types FacetUtils reports as filterable, as a
        // "Faceted result" pair.
        if (FacetUtils.isFilterable(filterType)) {
            params.add("Faceted result")
            params.add(getFacetCount(filterType, facet, value))
        }
        tracker.trackEvent(
            AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE,
            *params.toTypedArray()
        )
    }

    /**
     * Unlike getFacetCount, these casts are not safe casts, so for the four rated types the object
     * must be a non-null instance of the matching model; any other type returns null.
     */
    final override fun getItemScore(filterType: FilterType, `object`: Any?): Float? {
        val filterBuilder = exploreResultsViewModel.filterBuilder
        return when (filterType) {
            FilterType.COUNTRY -> filterBuilder.getRating(filterType, (`object` as Country).code)
            FilterType.REGION -> filterBuilder.getRating(filterType, (`object` as Region).id)
            FilterType.GRAPE -> filterBuilder.getRating(filterType, (`object` as Grape).id)
            FilterType.STYLE -> filterBuilder.getRating(filterType, (`object` as WineStyle).id)
            else -> null
        }
    }

    /**
     * Marks TASTE active and sends each taste key with the first and second of a range on the
     * request model; missing ranges send null values.
     */
    final override fun onLoadMore() {
        setActiveFilter(FilterType.TASTE)
        showLoadingIndicator()
        exploreResultsViewModel.notifyFilterSelectionChange()
        val exploreRequestModel = exploreResultsViewModel.exploreRequestModel
        tracker.trackEvent(
            AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE,
            "Filter",
            "Taste",
            "acidity-min",
            exploreRequestModel.priceRange?.first?.toString(),
            "acidity-max",
            exploreRequestModel.priceRange?.second?.toString(),
            "fizziness-min",
            exploreRequestModel.ratingRange?.first?.toString(),
            "fizziness-max",
            exploreRequestModel.ratingRange?.second?.toString(),
            "intensity-min",
            exploreRequestModel.abvRange?.first?.toString(),
            "intensity-max",
            exploreRequestModel.abvRange?.second?.toString(),
            "sweetness-min",
            exploreRequestModel.sweetnessRange?.first?.toString(),
            "sweetness-max",
            exploreRequestModel.sweetnessRange?.second?.toString(),
            "tannin-min",
            exploreRequestModel.acidityRange?.first?.toString(),
            "tannin-max",
            exploreRequestModel.acidityRange?.second?.toString(),
        )
    }

    /**
     * Opens the adjust-taste sheet only when the fragment still has an activity.
     */
    final override fun onResume2() {
        activity?.also {
            ExploreAdjustTasteBottomSheetDialogFragment()
                .show(it.supportFragmentManager, "ExploreShowAllFilterSelectBottomSheetDialogFragment")
        }
    }

    /**
     * The style has to be set here, before onCreateDialog builds the dialog, for the no-title
     * transparent sheet to apply.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.soltator.views.R.style.BottomSheetDialogTransparentBackground)
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener gets both the dialog and this fragment, so it can reach the subclass's
        // members once the dialog is shown.
        val showListener = ExploreFilterShowListener(dialog, this)
        dialog.setOnShowListener(showListener)
        return dialog
    }

    @Suppress("ReturnCount")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        // The lambda reads exploreResultsViewModel when clicked, so it uses the instance assigned
        // below rather than the one that was injected.
        applyButton?.setOnSingleClickListener {
            val params = arrayListOf<Serializable?>(
                "Wine type",
                TrackingFormatter.toTrackingValue(exploreResultsViewModel.exploreRequestModel.wineTypeIds),
                "Natural",
                exploreResultsViewModel.exploreRequestModel.onlyAvailable,
                "Offer",
                exploreResultsViewModel.exploreRequestModel.inStock,
                "Styles",
                TrackingFormatter.toTrackingValue(exploreResultsViewModel.exploreRequestModel.styleIds),
                "Regions",
                TrackingFormatter.toTrackingValue(exploreResultsViewModel.exploreRequestModel.regionIds),
                "Grapes",
                TrackingFormatter.toTrackingValue(exploreResultsViewModel.exploreRequestModel.grapeIds),
                "Countries",
                TrackingFormatter.toTrackingValue(exploreResultsViewModel.exploreRequestModel.regionId),
                "Food pairing",
                TrackingFormatter.toTrackingValue(exploreResultsViewModel.exploreRequestModel.pairingIds),
                "Vintages",
                TrackingFormatter.toTrackingValue(exploreResultsViewModel.exploreRequestModel.typeIds),
                "Bottle size ids",
                TrackingFormatter.toTrackingValue(exploreResultsViewModel.exploreRequestModel.bottleSizes),
                "Price rang min",
                exploreResultsViewModel.exploreRequestModel.minRatingCount,
                "Price rang max",
                exploreResultsViewModel.exploreRequestModel.maxRatingCount,
                "Average rating",
                exploreResultsViewModel.exploreRequestModel.getRating(),
                "Merchant",
                exploreResultsViewModel.exploreRequestModel.filterName
            )
            // Each taste range is added only when set, as a "first - second" string; for example,
            // a range of (2, 4) becomes "2 - 4".
            exploreResultsViewModel.exploreRequestModel.priceRange?.also {
                params.add("Acidity")
                params.add("${it.first} - ${it.second}")
            }
            exploreResultsViewModel.exploreRequestModel.ratingRange?.also {
                params.add("Fizziness")
                params.add("${it.first} - ${it.second}")
            }
            exploreResultsViewModel.exploreRequestModel.abvRange?.also {
                params.add("Intensity")
                params.add("${it.first} - ${it.second}")
            }
            exploreResultsViewModel.exploreRequestModel.sweetnessRange?.also {
                params.add("Sweetness")
                params.add("${it.first} - ${it.second}")
            }
            exploreResultsViewModel.exploreRequestModel.acidityRange?.also {
                params.add("Tannin")
                params.add("${it.first} - ${it.second}")
            }
            tracker.trackEvent(
                AnalyticsEvent.EXPLORER_FILTERS_BUTTON_APPLY,
                *params.toTypedArray()
            )
            // The sheet is dismissed only after the apply event has been sent.
            dismiss()
        }

        // requireActivity throws if the fragment is detached; the instance comes from
        // ViewModelHelper keyed by the host activity.
        exploreResultsViewModel = ViewModelHelper.getViewModel(requireActivity(), ExploreResultsViewModel::class.java)

        // The active type is reset each time the view is created, so a reopened sheet starts with
        // none.
        setActiveFilter(null)
        // The flow is collected in the fragment's lifecycleScope until the fragment is destroyed;
        // false values are ignored, so hiding the spinner is left to updateLoadingState.
        lifecycleScope.launch {
            exploreResultsViewModel.loadingState.collect { isLoading ->
                if (isLoading) {
                    showLoadingIndicator()
                }
            }
        }
    }

    /**
     * True only while the list's item animator is running; a missing list or animator gives false.
     */
    final override fun hasMoreItems(): Boolean {
        return recyclerView?.itemAnimator?.isRunning == true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
