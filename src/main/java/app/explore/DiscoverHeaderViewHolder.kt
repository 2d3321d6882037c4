/*
 * Binds the header row above a discover section. When the model asks for a show-more control,
 * tapping the row opens an item picker dialog preset with the section's filter type and the
 * current rating range, and logs a headline tap; otherwise the row is made non-clickable. The
 * title comes from a fixed mapping of section type to string resource. The binding is assembled by
 * hand after looking up each required child view.
 */
package app.explore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.AnalyticsTracker
import app.databinding.DiscoverHeaderBinding
import app.feed2.StableMultiAdapter.StableItem
import com.soltator.helpers.ExploreApi
import com.soltator.helpers.ItemPickerDialog
import com.soltator.jsonModels.SectionType
import com.soltator.views.SpannableTextView
import com.soltator.wineexplorer.R
import countryfilter.WineExplorerAdapter
import app.extensions.setOnSingleClickListener
import app.extensions.setVisibleAnimated

class DiscoverHeaderViewHolder(adapter: WineExplorerAdapter,parent: ViewGroup, tracker: AnalyticsTracker, source: String) : DiscoverEntryItem<DiscoverHeaderBinding>(source, tracker,adapter,
    inflateBinding(
        parent
    )
) {
    override fun bindItem(data: StableItem) {
        val data = data as DiscoverHeaderModel
        binding.imgShowMore.setVisibleAnimated(data.hasShowMore)
        // The branch follows the icon's visibility as it stands after the call above, not the
        // model flag directly.
        if (binding.imgShowMore.visibility == View.VISIBLE){
            binding.root.setOnSingleClickListener {
                // A header without a section type ignores the tap entirely, so no dialog opens and
                // nothing is logged.
                val sectionType = data.sectionType ?: return@setOnSingleClickListener
                val dialog =  ItemPickerDialog(it.context)
                dialog.showFilters = true
                val filterType =  sectionType.filterType
                if(filterType!=null){
                    dialog.initialFilter = filterType
                }
                val minMax = ExploreApi.getRatingRange()
                val min = minMax[0]
                val max = minMax[1]
                // The range is applied only when both bounds are present; if either is null the
                // dialog keeps its own values.
                if(min!=null&&max!=null){
                    dialog.minRating = minMax[0]!!
                    dialog.maxRating = minMax[1]!!
                }
                dialog.show()
                action.logEvent(sectionType,null,data.sectionPosition,null,"tap headline",tracker)
            }
        } else {
            // Holders are recycled, so a listener left from an earlier show-more binding has to be
            // cleared here.
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
        }

        // GREAT_DEAL and OFFER share one string, and any type not listed yields null.
        val text: Int? =  when(data.sectionType){
            SectionType.COUNTRY ->{
                com.soltator.wineexplorer.R.string.winemaking_countries
            }
            SectionType.GRAPE ->{
                com.soltator.wineexplorer.R.string.explore_by_grape
            }
            SectionType.WINE_STYLE ->{
                com.soltator.wineexplorer.R.string.explore_by_style
            }
            SectionType.WINE_TYPE ->{
                com.soltator.wineexplorer.R.string.explore_wines_type
            }
            SectionType.REGION ->{
                com.soltator.wineexplorer.R.string.explore_by_region
            }
            SectionType.GREAT_DEAL ->{
                com.soltator.wineexplorer.R.string.score_a_great_deal
            }
            SectionType.OFFER ->{
                com.soltator.wineexplorer.R.string.score_a_great_deal
            }
            SectionType.MERCHANT ->{
                com.soltator.wineexplorer.R.string.browse_by_merchant
            }
            SectionType.FOOD_PAIRING ->{
                com.soltator.wineexplorer.R.string.explore_by_pairing
            }
            else -> null
        }

        // With no matching string the title keeps whatever text the view already holds.
        if(text!=null){
            binding.title.setText(text)
        }
    }

    class DiscoverHeaderModel(val hasShowMore: Boolean = false) : DiscoverEntryModel()

    companion object{
        @LayoutRes val headerLayoutId = com.soltator.wineexplorer.R.layout.discover_header_item

        /**
         * Looks up img_show_more and then title. missingId always holds the id being checked, so
         * when a lookup returns null the exception names that view's resource. The root is cast to
         * ConstraintLayout.
         */
        private fun inflateBinding(parent: ViewGroup): DiscoverHeaderBinding {
            val root = LayoutInflater.from(parent.context).inflate(
                headerLayoutId,
                parent, false
            )
            var missingId = R.id.img_show_more
            val imgShowMore: ImageView? = root.findViewById(missingId)
            if (imgShowMore != null) {
                missingId = R.id.title
                val title: SpannableTextView? = root.findViewById(missingId)
                if (title != null) {
                    return DiscoverHeaderBinding(
                        root as ConstraintLayout,
                        imgShowMore,
                        title
                    )
                }
            }
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

}
