/*
 * Renders the band that lists wines from a region inside a chapter list. onCreateViewHolder
 * inflates the band layout and checks its required children, including a header nested in an
 * included layout. It assembles them into an ItemBinding and styles the bubbles and title colour
 * once. onBindViewHolder reads a WinesFromRegionItem and hides the band when it has no vintages.
 * Otherwise it sets the title, feeds the vintages into a nested VintageListAdapter created on the
 * holder's first bind, and wires the title to open an ItemPickerDialog for the region.
 */
package adventure.region

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.api.ServiceLocator
import app.api.TrackerProvider
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.extensions.setOnSingleClickListener
import app.feed2.VintageListAdapter
import app.ui.binding.ItemBinding
import app.ui.binding.TitleBinding
import app.ixtarel.SelneNiaChapterAdapter
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.ScanSource
import com.soltator.helpers.ItemPickerDialog
import com.soltator.models.ChapterContentItemBase
import com.soltator.views.BubblesTextureView
import com.soltator.wine_adventure.R
import com.soltator.elbevik.R as MarketR
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import adventure.binders.BaseBinder

class WinesFromRegionBinder(adapter: SelneNiaChapterAdapter?, context: Context?, fm: FragmentManager?, session: ScanSource?) : BaseBinder<RecyclerView.ViewHolder>(adapter, context, fm, session) {
    /**
     * This flag is binder-wide, not per holder or item. After the first non-empty bind it stays
     * true, so this binder never sends the show event again for later regions or rebinds.
     */
    var hasTrackedView = false
    /**
     * Null when no context was given, which skips the show event while hasTrackedView is still set
     * to true.
     */
    val tracker = context?.let { ServiceLocator.get(it, TrackerProvider::class.java).tracker() }
    data class WinesFromRegionItem(val regionId: Long,
                              val regionName: String?,
                              val vintages: List<Vintage>) : ChapterContentItemBase() {
        /**
         * Every instance carries the wines-from-region item type, set once at construction.
         */
        init {
            type = Adventure.ItemType.WINES_FROM_REGION
        }

        /**
         * Prints as Data(...) with the three constructor values rather than the class name.
         */
        override fun toString(): String {
            return "Data(regionId=$regionId, regionName=$regionName, vintages=$vintages)"
        }
    }

    class WinesViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as WinesViewHolder
        val data = getItem(position) as WinesFromRegionItem
        /**
         * With no vintages only the root fades out; the title, adapter contents and click listener
         * keep whatever a previous bind left on this holder.
         */
        if(data.vintages.isEmpty()) {
            vh.binding.rootLayout.fadeOut(false)
        } else {
            vh.binding.rootLayout.fadeIn(false)
            val regionName = data.regionName
            if(!hasTrackedView) {
                tracker?.trackEvent(AnalyticsTracker.AnalyticsEvent.NEW_REGION_PAGE_WINES_FROM_REGION_BAND_SHOW, "region_id", data.regionId, "region_name", regionName)
                hasTrackedView = true
            }
            // A null regionName is passed straight into the wines_from_region format string.
            vh.binding.extraBinding.titleText.text = vh.binding.rootLayout.context.getString(MarketR.string.wines_from_region, regionName)
            // The adapter is created only when the holder has none; its vintages are replaced on
            // every bind.
            if (vh.binding.recyclerView.adapter == null) {
                // Requires the binder's context to be a FragmentActivity; any other context, or
                // none, makes this cast throw.
                val adapter = VintageListAdapter(context as FragmentActivity, AnalyticsTracker.AnalyticsEvent.NEW_REGION_PAGE_WINES_FROM_REGION_BAND_ACTION, ScanSource.REGION_PAGE, fragmentManager,null)
                adapter.sectionName = "region-page"
                vh.binding.recyclerView.adapter = adapter
            }
            (vh.binding.recyclerView.adapter as VintageListAdapter).setItems(data.vintages)
            // The listener is set again on every bind, so the dialog receives the regionId of the
            // item currently shown as a one-element list.
            vh.binding.titleText.setOnSingleClickListener {
                with(ItemPickerDialog(vh.binding.contentLayout.context)) {
                    this.regionIds = arrayListOf(data.regionId)
                    show()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.wines_from_region_binder, parent, false)
        // Each required child is looked up in turn; the first one missing is reported by its resource name
        var missingId = R.id.band_container
        val bandContainer = (ViewBindings.findChildViewById<View>(view, missingId) as CardView?)
        if (bandContainer != null) {
            missingId = R.id.bubbles
            val bubbles = (ViewBindings.findChildViewById<View>(view, missingId) as BubblesTextureView?)
            if (bubbles != null) {
                missingId = R.id.include_header
                val includeHeader = (ViewBindings.findChildViewById<View>(view, missingId) as View?)
                if (includeHeader != null) {
                    // The header lives inside the included layout, so it is searched in that
                    // subtree. A miss is reported under its own id right away instead of through
                    // missingId.
                    val headerId = MarketR.id.header
                    val header = (ViewBindings.findChildViewById<View>(includeHeader, headerId) as TextView?)
                        ?: throw NullPointerException("Missing required view with ID: " + includeHeader.resources.getResourceName(headerId))
                    val headerBinding = TitleBinding(includeHeader as ConstraintLayout, header)
                    missingId = R.id.recycler_view
                    val recyclerView = (ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView?)
                    if (recyclerView != null) {
                        missingId = R.id.show_wines_from_this_region
                        val button = (ViewBindings.findChildViewById<View>(view, missingId) as Button?)
                        if (button != null) {
                            // The styling below runs once for each created holder, so binds never
                            // have to repeat it.
                            val binding = ItemBinding(view as ConstraintLayout, bandContainer, bubbles, headerBinding, recyclerView, button, 1)
                            binding.bubbles.setScheme(BubblesTextureView.Scheme.RUBY, ContextCompat.getColor(binding.contentLayout.context, MarketR.color.ruby_bold_247))
                            binding.extraBinding.titleText.setTextColor(ContextCompat.getColor(binding.contentLayout.context, MarketR.color.glass_bright_247))
                            return WinesViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached when any outer lookup fails, and missingId names the child being searched; for
        // example, it is show_wines_from_this_region when only the button is absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
