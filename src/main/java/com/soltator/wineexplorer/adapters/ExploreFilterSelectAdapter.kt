/*
 * Maps each view type to a holder from app.explore and builds it with this adapter and the parent.
 * What else each holder receives (tracker, key-value store, filter callbacks) depends on the kind
 * of row, as grouped below.
 */
package com.soltator.wineexplorer.adapters

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.discover.FilterCallbacks
import app.explore.AdjustTasteHolder
import app.explore.CheckboxFilterHolder
import app.explore.DividerHolder
import app.explore.ExploreFilterEmptyHolder
import app.explore.ExploreRatingSliderViewHolder
import app.explore.ExploreShowAllViewHolder
import app.explore.FilterChipHolder
import app.explore.FilterHeaderViewHolder
import app.explore.FilterHistoryViewHolder
import app.explore.MerchantHolder
import app.explore.PremiumHeaderViewHolder
import app.explore.PriceRangeFilterHolder
import app.feed2.StableMultiAdapter
import com.soltator.wineexplorer.R

/**
 * The rows of the explore filter sheet
 * (com.soltator.elbevik.dialogfragments.ExploreFilterSelectBottomSheetDialogFragment). Items are
 * (layout id, model) pairs as app.elbevik.ExploreFilterSelectViewModel produces them; the layout
 * id is the view type and picks the holder from app.explore. Filter changes go to [callbacks]
 * (the sheet).
 */
class ExploreFilterSelectAdapter(
    val tracker: AnalyticsTracker,
    val keyValueStore: KeyValueStore,
    val callbacks: FilterCallbacks,
) : StableMultiAdapter() {

    /**
     * The when has no error branch: any layout id not listed falls to else and gets a
     * DividerHolder, so a new row layout added without a branch here shows as a divider.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MultiViewHolder<out StableItem, out ViewBinding> = when (viewType) {
        // Both header holders receive only the tracker, neither the callbacks nor the key-value
        // store.
        R.layout.explore_filter_header_item -> FilterHeaderViewHolder(this, parent, tracker)
        R.layout.explore_filter_header_premium_item -> PremiumHeaderViewHolder(this, parent, tracker)
        // Chip and history rows are the only ones also given the key-value store.
        R.layout.explore_filter_chip_item -> FilterChipHolder(this, parent, tracker, keyValueStore, callbacks)
        R.layout.explore_filter_history_item -> FilterHistoryViewHolder(this, parent, tracker, keyValueStore, callbacks)
        // Checkbox through empty-state rows get the tracker and callbacks but not the key-value
        // store.
        R.layout.explore_filter_checkbox_item -> CheckboxFilterHolder(this, parent, tracker, callbacks)
        R.layout.explore_filter_merchant_item -> MerchantHolder(this, parent, tracker, callbacks)
        R.layout.explore_filter_price_range_item -> PriceRangeFilterHolder(this, parent, tracker, callbacks)
        R.layout.explore_filter_rating_slider_item -> ExploreRatingSliderViewHolder(this, parent, tracker, callbacks)
        R.layout.explore_filter_adjust_taste_item -> AdjustTasteHolder(this, parent, tracker, callbacks)
        R.layout.explore_filter_show_all_item -> ExploreShowAllViewHolder(this, parent, tracker, callbacks)
        // Even the empty-state row gets the callbacks.
        R.layout.explore_filter_no_chips_empty_item -> ExploreFilterEmptyHolder(this, parent, tracker, callbacks)
        else -> DividerHolder(this, parent)
    }
}
