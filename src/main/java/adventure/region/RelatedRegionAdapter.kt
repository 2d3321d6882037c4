/*
 * Draws one row of a related-regions list as a vertical timeline, with a connecting line, the
 * region name styled as current or related, a chevron, and an optional like or dislike badge taken
 * from the user's wine preferences. onCreateViewHolder inflates the row and checks every required
 * child view. onBindViewHolder sets each view's visibility and text from the Data at that
 * position. A tap on the row goes back to region details through the chapter adapter's callback
 * and reports two analytics events. The tracker is looked up once at construction and is null when
 * no context is given, in which case the events are skipped.
 */
package adventure.region

import adventure.binders.BaseBinder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.api.AnalyticsTracker
import app.api.ServiceLocator
import app.api.TrackerProvider
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.ixtarel.SelneNiaChapterAdapter
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.databasemanager.vivinomodels.UserWinePreference
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup
import com.soltator.helpers.ScanSource
import com.soltator.models.ChapterContentItemBase
import com.soltator.wine_adventure.R
import databinding.RelatedRegionBinderItemBinding

class RelatedRegionAdapter(
        adapter: SelneNiaChapterAdapter,
        context: Context?,
        fragmentManager: FragmentManager,
        scanSource: ScanSource,
) : BaseBinder<RecyclerView.ViewHolder>(adapter, context, fragmentManager, scanSource) {
    /**
     * Item model for one row. userWinePreferenceMap is keyed by region id and is looked up with
     * relatedRegionId, and isCurrentRegion picks which name view is used.
     */
    data class Data(
            val regionId: Long,
            val relatedRegionId: Long,
            val name: String?,
            val userWinePreferenceMap: Map<Long, UserWinePreference>,
            val isCurrentRegion: Boolean
    ) : ChapterContentItemBase() {

        init {
            type = Adventure.ItemType.RELATED_REGION_ITEM
        }
    }

    class RelatedRegionViewHolder(
            val binding: RelatedRegionBinderItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The top line is always hidden; the bottom line is shown on every row except the last.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val relatedRegionViewHolder = holder as RelatedRegionViewHolder
        val relatedRegionItem = getItem(position) as Data

        with(relatedRegionViewHolder.binding) {
            // Example with itemCount of 3: positions 0 and 1 fall in 0..1 and show the bottom
            // line, while position 2 takes the else branch. With itemCount of 1 the range 0..-1 is
            // empty, so the single row shows neither line.
            when (position) {
                in 0..(itemCount - 2) -> {
                    verticalLineTop.fadeOut(false)
                    verticalLineBottom.fadeIn(false)
                }
                else -> {
                    verticalLineTop.fadeOut(false)
                    verticalLineBottom.fadeOut(false)
                }
            }
            // The listener captures relatedRegionItem from this bind, so a recycled holder gets a
            // new listener for its new row. The navigation call runs first, then both tracker
            // events, and each event is skipped when regionPreferences is null.
            clickableContainer.setOnClickListener {
                (delegate as SelneNiaChapterAdapter).callback.backToRegionDetails()
                regionPreferences?.relatedRegionClicked(scanSourceType.value)
                regionPreferences?.exploreRegionClicked(
                        userExplored = relatedRegionItem.regionId,
                        selectedRegion = relatedRegionItem.relatedRegionId,
                        scanSource = scanSourceType.value,
                        countryFlowStage = relatedRegionItem.regionId
                )
            }

            val chevron = chevron
            val currentRegionName = currentRegionName
            val relatedRegionName = relatedRegionName
            val name = relatedRegionItem.name
            // Both branches set all three views explicitly because holders are recycled, and only
            // the visible name view receives the text.
            if (relatedRegionItem.isCurrentRegion) {
                relatedRegionName.fadeOut(false)
                currentRegionName.fadeIn(false)
                chevron.fadeOut(false)
                currentRegionName.text = name
            } else {
                relatedRegionName.fadeIn(false)
                currentRegionName.fadeOut(false)
                chevron.fadeIn(false)
                relatedRegionName.text = name
            }
            val preferenceRegion = preferenceRegion
            // The badge is hidden first so that a row with no map entry, or with a preference
            // group other than the two handled below, never shows a badge left over from a
            // previously bound row.
            preferenceRegion.fadeOut(false)
            val relatedRegionId = relatedRegionItem.relatedRegionId
            // A missing key yields null, which skips the badge entirely.
            val userWinePreference = relatedRegionItem.userWinePreferenceMap[relatedRegionId]
            if (userWinePreference != null) {
                when (userWinePreference.winePreferenceGroup) {
                    WinePreferenceGroup.INTERESTED -> {
                        preferenceRegion.fadeIn(false)
                        // The icon goes on the left, and the three zeros leave top, right and
                        // bottom without a drawable.
                        preferenceRegion.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_preference_happy_16dp,
                                0,
                                0,
                                0
                        )
                        preferenceRegion.text = root.context.resources.getText(R.string.you_like_this_region)
                    }
                    WinePreferenceGroup.UNINTERESTED -> {
                        preferenceRegion.fadeIn(false)
                        preferenceRegion.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_preference_unhappy_16dp,
                                0,
                                0,
                                0
                        )
                        preferenceRegion.text = root.context.resources.getText(R.string.you_might_not_like_this_region)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.related_region_binder_item, parent, false)
        // id always holds the last ID looked up, so when a nested check fails, the exception below
        // names the first required view that is missing.
        var id = R.id.chevron
        val chevron = ViewBindings.findChildViewById<View>(itemView, id) as ImageView?
        if (chevron != null) {
            id = R.id.clickable_container
            val clickableContainer = ViewBindings.findChildViewById<View>(itemView, id)
            if (clickableContainer != null) {
                id = R.id.current_region_name
                val currentRegionName = ViewBindings.findChildViewById<View>(itemView, id) as TextView?
                if (currentRegionName != null) {
                    id = R.id.preference_region
                    val preferenceRegion = ViewBindings.findChildViewById<View>(itemView, id) as TextView?
                    if (preferenceRegion != null) {
                        id = R.id.related_region_name
                        val relatedRegionName = ViewBindings.findChildViewById<View>(itemView, id) as TextView?
                        if (relatedRegionName != null) {
                            id = R.id.vertical_line_bottom
                            val verticalLineBottom = ViewBindings.findChildViewById<View>(itemView, id)
                            if (verticalLineBottom != null) {
                                id = R.id.vertical_line_top
                                val verticalLineTop = ViewBindings.findChildViewById<View>(itemView, id)
                                if (verticalLineTop != null) {
                                    // This is reached only when all seven child views were found.
                                    // The root must be a ConstraintLayout or the cast throws.
                                    val binding = RelatedRegionBinderItemBinding(
                                            itemView as ConstraintLayout,
                                            chevron,
                                            clickableContainer,
                                            currentRegionName,
                                            preferenceRegion,
                                            relatedRegionName,
                                            verticalLineBottom,
                                            verticalLineTop
                                    )
                                    return RelatedRegionViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }


    /**
     * The tracker is resolved once when the binder is built, and a null context leaves it null for
     * the binder's lifetime.
     */
    private val regionPreferences: AnalyticsTracker? =
            context?.let { ServiceLocator.get(it, TrackerProvider::class.java).tracker() }

    /**
     * Exposes the same instance as regionPreferences, including its null value.
     */
    val tracker: AnalyticsTracker? get() = regionPreferences

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
