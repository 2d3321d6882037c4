/*
 * Shows a row of explore entries as pills, each with a title, a background image and a click that
 * opens its section. Titles, images and navigation go through the shared SectionBinder, except
 * offer entries, whose title comes from a fixed string. A show event is logged the first time each
 * item id is bound, using an id set owned by the caller, so rebinding on scroll does not log
 * again.
 */
package app.search3

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterItem
import adapters.BaseAdapter2
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.discover.SectionBinder
import app.explore.DiscoverFullWidthPillViewHolder.PillModel
import app.extensions.setOnSingleClickListener
import app.views.ViewInflater
import com.soltator.jsonModels.SectionType
import soltator.web.app.R

internal class ExploreEntryAdapter(
    dataBindAdapter: BaseAdapter2,
    private val items: List<PillModel>,
    private val tracker: AnalyticsTracker,
    private val shownIds: HashSet<Long>,
    private val sectionIndex: Int,
    private val sectionRenderer: SectionBinder
) : AdapterItem<RecyclerView.ViewHolder>(dataBindAdapter) {
    internal class ExploreEntryViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.search_view_explore_entry_binder, parent, false)) {

        val container: View = itemView.findViewById(R.id.container)
        val fullImage: ImageView = itemView.findViewById(R.id.background_full_image)
        val visibleImage: ImageView = itemView.findViewById(R.id.background_visible_image)
        val titleText: TextView = itemView.findViewById(R.id.txt_title)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ExploreEntryViewHolder
        val item = items[position]

        // Offer entries get a fixed title, and the tracked value is that rendered text rather than
        // the item's label.
        if (item.sectionType == SectionType.OFFER) {
            viewHolder.titleText.setText(R.string.best_offers)
            trackEntryShown(item.itemId, position, sectionIndex, item.sectionType?.type, viewHolder.titleText.text?.toString())
        } else {
            sectionRenderer.bindTitle(item, viewHolder.titleText)
            trackEntryShown(item.itemId, position, sectionIndex, item.sectionType?.type, item.label)
        }

        sectionRenderer.loadBackground(item.imageUri,
            viewHolder.fullImage, viewHolder.visibleImage, item.sectionType, item.countryCode, item.data)

        // The listener captures this bind's position and item, so a recycled holder is wired again
        // on every bind.
        viewHolder.container.setOnSingleClickListener {
            val context = it.context
            sectionRenderer.openSection(tracker, context, sectionIndex, position,
                item.sectionType, item.data, item.label)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ExploreEntryViewHolder(parent)
    }

    private fun trackEntryShown(
        id: Long,
        cardPosition: Int,
        sectionPos: Int,
        sectionType: String?,
        sectionValue: String?
    ) {
        // The id set is passed in by the caller, so an id logged here is also skipped by any other
        // adapter sharing that set; for example, binding id 7 at position 0 and again after
        // scrolling back logs one event.
        if (!shownIds.contains(id)) {
            shownIds.add(id)
            tracker.trackEvent(
                AnalyticsEvent.SEARCH_ENTRY_SHOW,
                "type", sectionType,
                "value", sectionValue,
                "card position", cardPosition,
                "section position", sectionPos
            )
        }
    }
}
