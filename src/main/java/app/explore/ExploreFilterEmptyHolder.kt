/*
 * Shows an empty-state row for a filter type. Each bind logs a show event and builds the title
 * from the filter type's label resource. When canShowAnyway is set, an underlined link is shown
 * that logs a click event and passes the filter type to SectionCallbacks.onItemSelected. Otherwise
 * the link is faded out.
 */
package app.explore

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.AnalyticsTracker
import app.discover.SectionCallbacks
import app.extensions.fadeOut
import app.extensions.setOnSingleClickListener
import app.feed2.StableMultiAdapter
import com.soltator.helpers.ExploreApi
import com.soltator.wineexplorer.R
import databinding.EmptyFilterBinding

class ExploreFilterEmptyHolder(adapter: StableMultiAdapter,
                               parent: ViewGroup,
                               tracker: AnalyticsTracker,
                               private val iHelper: SectionCallbacks): FilterViewHolder<EmptyFilterBinding>(tracker, adapter,
        EmptyFilterBinding.bind(LayoutInflater.from(parent.context).inflate(layoutId,parent,false))) {
    companion object{
        val layoutId = R.layout.explore_filter_no_chips_empty_item
    }

    /**
     * canShowAnyway defaults to true, so the link appears unless the creator passes false.
     */
    class EmptyFilterData(val canShowAnyway : Boolean = true): FilterModel()

    override fun bindItem(data: StableMultiAdapter.StableItem) {
        val filterData = data as EmptyFilterData
        /**
         * The show event fires on every bind, so a recycled row scrolled back into view logs it
         * again.
         */
        tracker.trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.EXPLORER_FILTERS_EMPTY_STATE_SHOW, "Filter", filterData.filterType.label)
        with(binding as EmptyFilterBinding){
            title.text = root.context.getString(R.string.there_are_no_x_filters_available, root.context.getText(ExploreApi.getLabelRes(filterData.filterType)))
            if(filterData.canShowAnyway) {
                showAnyway.visibility = View.VISIBLE
                // OR-ing adds the underline while keeping the other paint flags, and doing it
                // again on a rebind changes nothing.
                showAnyway.paintFlags = showAnyway.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                showAnyway.setOnSingleClickListener {
                    tracker.trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.EXPLORER_FILTERS_EMPTY_STATE_CLICK, "Filter", filterData.filterType.label)
                    iHelper.onItemSelected(filterData.filterType)
                }
            } else{
                // This branch does not detach a click listener that an earlier bind of this holder
                // attached.
                showAnyway.fadeOut(false)
            }
        }
    }

}
