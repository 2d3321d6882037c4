/*
 * Shows search suggestions for wine types, grapes, styles, regions and countries, each with a
 * highlighted name and an icon or country flag. The item list lives in an AsyncListDiffer fed by
 * SearchListBuilder, which sets searchQuery, queryChanged and overLimit and posts the new list
 * through the main-looper handler; binding and counting read only the differ's current list. The
 * diff callback treats every item as new unless queryChanged is set, and availableSlots caps how
 * many items each category may add.
 */
package app.search3

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapters.AdapterItem
import adapters.BaseAdapter2
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.api.ServiceLocator
import app.api.TrackerProvider
import app.callbacks2.ViewClickDispatcher
import util.WeakHandler
import app.views.ViewInflater
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.databasemanager.vivinomodels.WineType
import com.soltator.views.TextUtils
import com.soltator.views.ViewUtils
import kotlinx.coroutines.Job
import viewbindings.ConstraintTextBinding
import soltator.web.app.R

class SearchCategoryAdapter(dataBindAdapter: BaseAdapter2, @JvmField val callback: SearchResultsAdapter.ResultsCallback?, activity: AppCompatActivity, var searchQuery: String?) :
    AdapterItem<RecyclerView.ViewHolder>(dataBindAdapter) {
    @JvmField var job: Job? = null
    /**
     * Set by SearchListBuilder when the untrimmed total across all categories exceeds maxItems.
     */
    @JvmField var overLimit = false
    // True when the latest query equals the previous one; items are only diffed in that case
    var queryChanged = false
    val tracker: AnalyticsTracker = ServiceLocator.get(activity, TrackerProvider::class.java).tracker()

    /**
     * In availableSlots, no single category gets more than 3 slots, and slots run out once the
     * list holds 5.
     */
    internal val maxItemsPerCategory = 3
    internal val maxItems = 5

    /**
     * Logs two events per suggestion tap: the category alone, then the category with its position
     * and the current query.
     */
    fun trackSuggestion(position: Int, suggestion: String) {
        tracker.trackEvent(AnalyticsEvent.SEARCH_SUGGESTION_ACTION, "suggestion_category", suggestion)
        tracker.trackEvent(
            AnalyticsEvent.SEARCH_EXPLORE_OPEN,
            "suggestion_type", suggestion,
            "Position", position,
            "Search query", searchQuery
        )
    }

    inner class CategoryViewHolder(val binding: ConstraintTextBinding) : RecyclerView.ViewHolder(binding.layout)

    /**
     * Items match only by class and id among Grape, WineStyle, Country and Region; WineType and
     * any other type always count as different, so they are removed and reinserted on every
     * update. When queryChanged is false, every pair counts as different too.
     */
    internal val diffCallback = object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (!queryChanged) return false
            return when (oldItem) {
                is Grape -> newItem is Grape && newItem.id == oldItem.id
                is WineStyle -> newItem is WineStyle && newItem.id == oldItem.id
                is Country -> newItem is Country && newItem.id == oldItem.id
                is Region -> newItem is Region && newItem.id == oldItem.id
                else -> false
            }
        }

        /**
         * Contents are compared by id as well, so a matched item is not rebound even if its name
         * changed.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (!queryChanged) return false
            return when (oldItem) {
                is Grape -> newItem is Grape && newItem.id == oldItem.id
                is WineStyle -> newItem is WineStyle && newItem.id == oldItem.id
                is Country -> newItem is Country && newItem.id == oldItem.id
                is Region -> newItem is Region && newItem.id == oldItem.id
                else -> false
            }
        }
    }

    /**
     * Dispatches its list updates to dataBindAdapter; currentList is the list that
     * onBindViewHolder and getItemCount read.
     */
    @JvmField internal val differ = AsyncListDiffer<Any>(dataBindAdapter, diffCallback)

    /**
     * Bound to the main looper, so the update posted by SearchListBuilder runs on the UI thread.
     */
    internal val handler = WeakHandler(Looper.getMainLooper())

    /**
     * Passes the current query as the only filter term; when searchQuery is null, the view's text
     * is left as it was.
     */
    fun bindHighlightedText(view: TextView, text: String) {
        if (searchQuery != null) {
            view.text = TextUtils.addFilterBolding(view.context, text, arrayOf(searchQuery), false)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as CategoryViewHolder
        val item = differ.currentList[position]
        val binding = viewHolder.binding
        when (item) {
            is WineType -> {
                bindHighlightedText(binding.titleText, item.name)
                (binding.imageView as ImageView).setImageResource(R.drawable.ic_filter_wine_type_24dp)
            }
            is Grape -> {
                bindHighlightedText(binding.titleText, item.name)
                (binding.imageView as ImageView).setImageResource(R.drawable.filter_grape)
            }
            is WineStyle -> {
                bindHighlightedText(binding.titleText, item.name)
                (binding.imageView as ImageView).setImageResource(R.drawable.ic_filter_wine_style_24dp)
            }
            is Region -> {
                bindHighlightedText(binding.titleText, item.name)
                (binding.imageView as ImageView).setImageResource(R.drawable.filter_region)
            }
            is Country -> {
                bindHighlightedText(binding.titleText, item.name)
                val imageView = binding.imageView as ImageView
                val flag = ViewUtils.getCountryFlagDrawable(imageView.context, item.code)
                imageView.setImageDrawable(flag)
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.search_category_item, parent, false)
        // Look up each child view in turn, remembering the first one that is missing
        var missingId = R.id.categoryImageID
        val imageView = ViewBindings.findChildViewById<View>(view, R.id.categoryImageID) as ImageView?
        if (imageView != null) {
            missingId = R.id.categoryName
            val titleText = ViewBindings.findChildViewById<View>(view, R.id.categoryName) as TextView?
            if (titleText != null) {
                missingId = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) as View?
                if (divider != null) {
                    val binding = ConstraintTextBinding(view as ConstraintLayout, imageView, titleText, divider)
                    val holder = CategoryViewHolder(binding)
                    // The click is routed through ViewClickDispatcher with this holder and this
                    // adapter.
                    holder.itemView.setOnClickListener(ViewClickDispatcher(12, holder, this))
                    return holder
                }
            }
        }
        // Reached only when one of the three child views is absent; missingId names the first one
        // not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * Returns how many more items the next category may add: the room left under maxItems,
         * clamped to the range 0 to maxItemsPerCategory. With 0 items that is 5, capped to 3; with
         * 3 items it is 2; with 5 or more it is 0.
         */
        internal fun availableSlots(adapter: SearchCategoryAdapter, items: ArrayList<Any>): Int {
            var availableSlots = adapter.maxItems - items.size
            if (availableSlots <= 0) {
                availableSlots = 0
            } else if (availableSlots > adapter.maxItemsPerCategory) {
                availableSlots = adapter.maxItemsPerCategory
            }
            return availableSlots
        }
    }
}
