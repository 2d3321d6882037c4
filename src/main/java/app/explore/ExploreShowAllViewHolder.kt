/*
 * Renders an underlined show-all link in the filter list. Tapping it hands the model's filter type
 * to iHelper.onItemSelected. The layout's root is the TextView itself.
 */
package app.explore

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.api.AnalyticsTracker
import app.databinding.ExploreShowAllBinding
import app.discover.SectionCallbacks
import app.extensions.setOnSingleClickListener
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import com.soltator.wineexplorer.R

class ExploreShowAllViewHolder(adapter: StableMultiAdapter,parent: ViewGroup, tracker: AnalyticsTracker,
                               private val iHelper: SectionCallbacks) : FilterViewHolder<ExploreShowAllBinding>(
    tracker,
    adapter,
    inflateBinding(
        parent
    )
) {

    override fun bindItem(data: StableItem) {
        val data = data as ShowAllModel
        // OR-ing in the underline flag leaves the other paint flags intact, and repeating it on a
        // rebind changes nothing.
        binding.showAll.paintFlags = binding.showAll.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The handler is set on each bind, so the click uses the filter type of the model
        // currently shown.
        binding.showAll.setOnSingleClickListener {
            iHelper.onItemSelected(data.filterType)
        }
    }

    class ShowAllModel : FilterModel()

    companion object{
        @LayoutRes val showAllLayoutId = R.layout.explore_filter_show_all_item
        private fun inflateBinding(parent: ViewGroup): ExploreShowAllBinding {
            val root = LayoutInflater.from(parent.context).inflate(
                showAllLayoutId,
                parent, false
            ) ?: throw NullPointerException("rootView")
            // The single TextView is both the binding's root and its showAll view.
            val showAll = root as TextView
            return ExploreShowAllBinding(
                showAll,
                showAll
            )
        }
    }
}
