/*
 * Shows two discover entries side by side in one list row. The constructor inflates the
 * double-card layout and builds a DoubleCardViewBinding from its two card slots, failing at
 * creation if either slot is absent. bindItem takes a DoubleCardData, records an impression for
 * the pair, then fills each slot from its entry. For each entry it sets the title, loads the
 * background and flag through the shared action, and wires a click that opens the entry's section.
 * A null entry leaves its slot invisible.
 */
package app.explore

import app.discover.SectionBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.api.AnalyticsTracker
import app.explore.DiscoverEntryItem.DiscoverEntryWithImage
import app.extensions.fadeIn
import app.extensions.setOnSingleClickListener
import app.feed2.StableMultiAdapter
import com.soltator.wineexplorer.R
import countryfilter.WineExplorerAdapter
import databinding.DiscoverCardBinding
import databinding.DoubleCardViewBinding

class DiscoverDoubleCardHolder(
    adapter: WineExplorerAdapter,
    parent: ViewGroup,
    tracker: AnalyticsTracker,
    source: String,
) : DiscoverEntryItem<DoubleCardViewBinding>(
    source,
    tracker,
    adapter,
    run {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.discover_double_card_item, parent, false)
        // Bind both card slots; a missing one is reported by its resource name
        var missingId = R.id.first_item
        /**
         * missingId is updated before each lookup, so the error names first_item if the first slot
         * is absent, and second_item if only the second slot is absent.
         */
        val firstView = ViewBindings.findChildViewById<View>(view, missingId)
        if (firstView != null) {
            val first = DiscoverCardBinding.bind(firstView)
            missingId = R.id.second_item
            val secondView = ViewBindings.findChildViewById<View>(view, missingId)
            if (secondView != null) {
                return@run DoubleCardViewBinding(view as ConstraintLayout, first, DiscoverCardBinding.bind(secondView))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
) {

    // Row model whose first and second entries fill the first and second card slots, in that
    // order; either may be null.
    class DoubleCardData(
        val cards: Pair<DiscoverEntryWithImage?, DiscoverEntryWithImage?>
    ) : DiscoverEntryItem.DiscoverEntryModel()

    override fun bindItem(item: StableMultiAdapter.StableItem) {
        /**
         * The cast throws ClassCastException for any other item type, so this holder relies on
         * receiving DoubleCardData only.
         */
        val model = item as DoubleCardData
        
        /**
         * The impression is recorded once per bind, before any view is filled, and both entries
         * are passed even when one of them is null.
         */
        trackImpression(model.itemId, model.cards.first, model.cards.second, model.label)

        val cards = model.cards
        val binding = this.binding as DoubleCardViewBinding

        // First card
        val entryOne = cards.first
        if (entryOne != null) {
            binding.first.root.fadeIn(false)
            SectionBinder.bindTitle(entryOne, binding.first.txtTitle)
            action.loadBackground(
                entryOne.imageUri,
                binding.first.backgroundFullImage,
                binding.first.backgroundVisibleImage,
                entryOne.sectionType,
                entryOne.countryCode,
                entryOne.data
            )
            bindFlag(entryOne, binding.first.secondImage)
            binding.first.root.setOnSingleClickListener {
                // sectionPosition and cardPosition come from the row model, so both slots report
                // the same positions; only the section type, data and label differ between the two
                // clicks.
                action.openSection(tracker, it.context, model.sectionPosition, model.cardPosition, entryOne.sectionType, entryOne.data, entryOne.label)
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the layout, so the other
            // card keeps its place.
            binding.first.root.visibility = View.INVISIBLE
        }

        // Second card
        val entryTwo = cards.second
        if (entryTwo != null) {
            binding.second.root.fadeIn(false)
            SectionBinder.bindTitle(entryTwo, binding.second.txtTitle)
            action.loadBackground(
                entryTwo.imageUri,
                binding.second.backgroundFullImage,
                binding.second.backgroundVisibleImage,
                entryTwo.sectionType,
                entryTwo.countryCode,
                entryTwo.data
            )
            bindFlag(entryTwo, binding.second.secondImage)
            binding.second.root.setOnSingleClickListener {
                action.openSection(tracker, it.context, model.sectionPosition, model.cardPosition, entryTwo.sectionType, entryTwo.data, entryTwo.label)
            }
        } else {
            binding.second.root.visibility = View.INVISIBLE
        }
    }

    companion object {
        @JvmField
        val LAYOUT_RES = R.layout.discover_double_card_item
    }
}
