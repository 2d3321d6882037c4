/*
 * Displays one selectable filter chip. bindItem fills the icon, title, rating and colors through
 * the SectionCallbacks helper, shows a facet count in parentheses, dims chips whose count is zero,
 * and attaches a single-click FilterChipClickListener. That listener and the empty-result dialog's
 * continue button both come back to onChipSelected. onChipSelected passes the choice to the helper
 * and repaints the chip from the helper's updated state. Picking a chip of the TYPE filter while
 * any taste range is set is held back behind a confirmation dialog.
 */
package app.explore

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.databinding.FilterChipBinding
import app.discover.SectionCallbacks
import app.extensions.ActionSingleClickListener
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import app.useranalysis.FilterType
import com.google.android.flexbox.FlexboxLayout
import com.soltator.helpers.DismissDialogListener
import com.soltator.helpers.FacetUtils
import com.soltator.restmanager.vivinomodels.Facet
import com.soltator.wineexplorer.R
import java.util.Locale

class FilterChipHolder(adapter: StableMultiAdapter,
                       parent: ViewGroup,
                       tracker: AnalyticsTracker,
                       val keyValueStore: KeyValueStore,
                       val helper: SectionCallbacks
) : FilterViewHolder<FilterChipBinding>(tracker, adapter, createBinding(parent)) {

    override fun bindItem(data: StableItem) {
        data as FilterChipData
        with(binding as FilterChipBinding) {
            bindIcon(helper, imageViewLeft, data)
            title.text = data.title
            bindRating(helper, keyValueStore, data.filterType,
                    data.value, ratingContainer, rating, profilePic)
            applyChipColors(helper, data.filterType, data.value, container, title, facet, rating)
            // A facet count is looked up live only when the filter type is filterable and no
            // selectedCount was supplied. A supplied selectedCount always takes precedence and is
            // shown as is.
            var showFacetCount = FacetUtils.isFilterable(data.filterType)
            val totalCount = data.selectedCount
            showFacetCount = (showFacetCount && totalCount == null)
            // Alpha is reset to full on every bind because a recycled view may still carry the 0.5
            // dimming from an earlier item.
            root.alpha = 1f
            if (showFacetCount) {
                facet.visibility = View.VISIBLE
                val count = helper.getFacetCount(data.filterType, data.facet, data.value)
                if (count == 0) {
                    root.alpha = 0.5f
                }
                // Example: a count of 12 shows as (12). Locale.US keeps the digits in ASCII
                // whatever the device locale.
                facet.text = String.format(Locale.US, "(%1d)", count)
            } else if (totalCount != null) {
                facet.visibility = View.VISIBLE
                if (totalCount == 0) {
                    root.alpha = 0.5f
                }
                facet.text = String.format(Locale.US, "(%1d)", totalCount)
            } else {
                facet.visibility = View.GONE
            }
            // showFacetCount is passed to the listener so the zero-result dialog only appears in
            // the live-count case. A zero selectedCount dims the chip but never prompts.
            root.setOnClickListener(ActionSingleClickListener(FilterChipClickListener(this@FilterChipHolder,
                    showFacetCount, data)))
        }
    }

    fun onChipSelected(helper: SectionCallbacks, position: Int, chipData: FilterChipData) {
        if (FilterType.TYPE == chipData.filterType) {
            with(binding as FilterChipBinding) {
                val sectionState = helper.getSectionState()
                // Picking a type while taste ranges are set asks for confirmation first
                if (sectionState.priceRange != null || sectionState.ratingRange != null
                        || sectionState.abvRange != null || sectionState.sweetnessRange != null
                        || sectionState.acidityRange != null) {
                    val tasteWarningDialog = AlertDialog.Builder(root.context)
                    tasteWarningDialog.setTitle(R.string.taste_filter_warning_title)
                    tasteWarningDialog.setMessage(R.string.taste_filter_warning_message)
                    tasteWarningDialog.setNegativeButton(android.R.string.cancel, DismissDialogListener(1))
                    // Continue only clears the taste filters. The chip itself is not selected in
                    // this path.
                    tasteWarningDialog.setPositiveButton(R.string.continue_button,
                            DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                                helper.clearTasteFilters()
                            })
                    // Unlike the empty-result dialog, this one can be dismissed with back.
                    tasteWarningDialog.setCancelable(true)
                    tasteWarningDialog.show()
                    // Returning here skips onFacetChanged, so the selection does not change while
                    // the warning is shown.
                    return
                }
            }
        }
        // After onFacetChanged updates the helper's state, the colors and icon are reapplied so
        // the chip reflects its new checked state without a full rebind. The facet count text is
        // not refreshed here.
        helper.onFacetChanged(chipData.filterType, chipData.value, chipData.title, chipData.facet)
        with(binding as FilterChipBinding) {
            applyChipColors(helper, chipData.filterType, chipData.value, container, title, facet, rating)
            bindIcon(helper, imageViewLeft, chipData)
        }
    }

    class FilterChipData(val facet: Facet? = null,
                         var value: Any? = null,
                         var title: String? = null,
                         val subtitle: String? = null,
                         val count: Int? = null,
                         val minCount: Int? = null,
                         val selectedCount: Int? = null) : FilterViewHolder.FilterModel() {

        val icon: Drawable? = null

        /** The chip text; the same as title. */
        var valueString: String?
            get() = title
            set(value) {
                title = value
            }

    }

    companion object {
        val layoutId = R.layout.explore_filter_chip_item
        fun createBinding(parent: ViewGroup): FilterChipBinding {
            val root = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            val container = root as FlexboxLayout
            // Every child view is required; the first one missing is reported
            var missingId = R.id.facet
            val facet = root.findViewById<TextView?>(missingId)
            if (facet != null) {
                missingId = R.id.guideline
                if (root.findViewById<Guideline?>(missingId) != null) {
                    missingId = R.id.image_view_left
                    val imageViewLeft = root.findViewById<ImageView?>(missingId)
                    if (imageViewLeft != null) {
                        missingId = R.id.profile_pic
                        val profilePic = root.findViewById<ImageView?>(missingId)
                        if (profilePic != null) {
                            missingId = R.id.rating
                            val rating = root.findViewById<TextView?>(missingId)
                            if (rating != null) {
                                missingId = R.id.rating_container
                                val ratingContainer = root.findViewById<ConstraintLayout?>(missingId)
                                if (ratingContainer != null) {
                                    missingId = R.id.title
                                    val title = root.findViewById<TextView?>(missingId)
                                    if (title != null) {
                                        // container is passed twice, once as the binding root and
                                        // once as the container field.
                                        return FilterChipBinding(container, container, facet, imageViewLeft,
                                                profilePic, rating, ratingContainer, title)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // missingId is updated before each lookup, so it holds exactly the ID whose view was
            // absent when the chain stopped.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
    }
}
