/*
 * Shows a single underlined text link in the explore filter list. Binding it logs a show event and
 * attaches a single-click listener that logs a click and hands control to the section callbacks.
 * The binding is built from an inflated layout whose root must itself be the TextView, which
 * serves as both the root and the link.
 */
package app.explore

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.databinding.AdjustTasteBinding
import app.discover.SectionCallbacks
import app.extensions.setOnSingleClickListener
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import com.soltator.wineexplorer.R

class AdjustTasteHolder(adapter: StableMultiAdapter,
                        parent: ViewGroup,
                        tracker: AnalyticsTracker,
                        val helper: SectionCallbacks) 
    : FilterViewHolder<AdjustTasteBinding>(tracker, adapter, createBinding(parent)) {

    override fun bindItem(data: StableItem) {
        data as AdjustTasteData
        // Fires on every bind, so a recycled row that is bound again logs the show event again.
        tracker.trackEvent(AnalyticsEvent.EXPLORER_FILTERS_ADJUST_TASTE_SHOW_LINK)
        val bind = binding as AdjustTasteBinding
        // OR-ing the flag keeps any paint flags already set and adds underlining, so binding the
        // same view repeatedly leaves it unchanged.
        bind.adjustTaste.paintFlags = bind.adjustTaste.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        bind.adjustTaste.setOnSingleClickListener(AdjustTasteClickListener(this))
    }

    class AdjustTasteData : FilterViewHolder.FilterModel()

    companion object {
        val layoutId = R.layout.explore_filter_adjust_taste_item

        fun createBinding(parent: ViewGroup): AdjustTasteBinding {
            val root = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                    ?: throw NullPointerException("rootView")
            val adjustTaste = root as TextView
            return AdjustTasteBinding(adjustTaste, adjustTaste)
        }
    }
}
