/*
 * Renders a region's story carousel inside a chapter list. onCreateViewHolder inflates the row
 * layout, checks that its three required children exist, and wraps two of them in a StoriesBinding
 * held by StoriesViewHolder. onBindViewHolder then reads the RegionStoriesItem at the position and
 * shows or hides the partnership line. On the first bind of a holder it also fills a nested
 * adapter with the item's stories and logs a show event. Any other holder or item type reaching
 * onBindViewHolder fails its casts.
 */
package adventure.region

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.api.ServiceLocator
import app.api.TrackerProvider
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.feed2.WinerySponsorshipAdapter
import app.wine.DomainItem
import app.wine.ui.RelatedStoryViewHolder
import app.ixtarel.SelneNiaChapterAdapter
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.helpers.ScanSource
import com.soltator.models.ChapterContentItemBase
import com.soltator.wine_adventure.R
import databinding.StoriesBinding
import adventure.binders.BaseBinder

class RegionStoriesBinder(adapter: SelneNiaChapterAdapter?, context: Context?, fragmentManager: FragmentManager?, session: ScanSource?) : BaseBinder<RecyclerView.ViewHolder>(adapter, context, fragmentManager, session) {
    /**
     * Null when no context was given, so every tracking call below is skipped in that case.
     */
    val tracker = context?.let { ServiceLocator.get(it, TrackerProvider::class.java).tracker() }
    data class RegionStoriesItem(val regionId: Long,
                            val inPartnershipWith: String?,
                            val listStoryViewItem: List<DomainItem>
    ) : ChapterContentItemBase() {
        /**
         * Every instance carries the region horizontal stories item type, set once at construction
         * through the base class field.
         */
        init {
            type = Adventure.ItemType.REGION_HORIZONTAL_STORIES_ITEM
        }

        /**
         * Prints as Data(...) with the three constructor values rather than the class name.
         */
        override fun toString(): String {
            return "Data(regionId=$regionId, inPartnershipWith=$inPartnershipWith, listStoryViewItem=$listStoryViewItem)"
        }
    }

    class StoriesViewHolder(val binding: StoriesBinding) : RecyclerView.ViewHolder(binding.root) {


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as StoriesViewHolder
        val data = getItem(position) as RegionStoriesItem
        // Both null and an empty string hide the partnership line; any other value is formatted
        // into the in_partnership_with_x string.
        if(!data.inPartnershipWith.isNullOrEmpty()) {
            vh.binding.partnershipWith.fadeIn(false)
            val value = vh.binding.root.resources.getString(R.string.in_partnership_with_x, data.inPartnershipWith)
            vh.binding.partnershipWith.text = value
        } else {
            vh.binding.partnershipWith.fadeOut(false)
        }
        // The nested adapter and the show event belong to the first bind of a holder. Once an
        // adapter is attached, later binds of that holder leave the carousel and its stories as
        // they are and log nothing.
        if (vh.binding.recyclerView.adapter == null) {
            tracker?.trackEvent(AnalyticsTracker.AnalyticsEvent.ENTITY_STORIES_CAROUSEL_SHOW, "region_id", data.regionId, "from", "region page")
            val adapter = WinerySponsorshipAdapter(data.regionId, null, null, "region page")
            // Each story is wrapped with its position in the list, so three stories become models
            // with indexes 0, 1 and 2, all using the related story layout.
            data.listStoryViewItem.forEachIndexed { index, domainItem ->
                adapter.addItem(RelatedStoryViewHolder.layoutId, RelatedStoryViewHolder.Model2(index, domainItem))
            }
            vh.binding.recyclerView.adapter = adapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.related_region_horizontal_stories_item, parent, false)
        // Each required child is looked up in turn; the first one missing is reported by its resource name
        var missingId = R.id.meet_the_region_heading
        // The heading is only checked for presence; it is not passed into the binding.
        if ((ViewBindings.findChildViewById<View>(view, missingId) as TextView?) != null) {
            missingId = R.id.partnership_with
            val partnershipWith = (ViewBindings.findChildViewById<View>(view, missingId) as TextView?)
            if (partnershipWith != null) {
                missingId = R.id.recycler_view
                val recyclerView = (ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView?)
                if (recyclerView != null) {
                    return StoriesViewHolder(StoriesBinding(view as ConstraintLayout, partnershipWith, recyclerView))
                }
            }
        }
        // Reached when any lookup fails, and missingId still holds the id being searched then; for
        // example, it is recycler_view when only that child is absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
