/*
 * Fills the discover screen when the sections result is a non-empty success. It fades out the
 * progress bar, shows the section container, and builds a WineExplorerAdapter with rows in a fixed
 * order. That order is search first, then an optional food-pairing row, then each section entry.
 * Any other result is only logged. An empty success changes nothing, so the progress bar stays
 * visible.
 */
package com.soltator.wineexplorer.fragments

import countryfilter.WineExplorerAdapter
import android.util.Log
import androidx.recyclerview.widget.DefaultItemAnimator
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.Result
import app.ui.decoration.ExploreItemDecoration
import app.explore.DiscoverEntryItem
import app.explore.EvvaRixSearchViewHolder
import app.explore.SearchItemHolder
import app.extensions.fadeIn
import app.extensions.fadeOut

class SectionsResultHandler(
    private val fragment: WineExplorerFragment,
) : Function1<Result<List<Pair<Int, DiscoverEntryItem.DiscoverEntryModel>>>, Unit> {
    override fun invoke(result: Result<List<Pair<Int, DiscoverEntryItem.DiscoverEntryModel>>>) {
        if (result is Result.Success) {
            if (result.body.isNotEmpty()) {
                val items = result.body
                fragment.binding!!.progressBar.fadeOut(animate = true)
                fragment.binding!!.discoverSectionContainer.fadeIn(animate = true)

                // A missing argument becomes an empty string rather than null.
                val source = fragment.arguments?.getString("arg_source").orEmpty()
                val adapter = WineExplorerAdapter(source, fragment.tracker, fragment.viewModel.foodPairingsNewLabel, fragment)
                // The search row is always added first, so it sits at position 0.
                adapter.addItem(SearchItemHolder.layoutId, SearchItemHolder.SearchItemData())

                // The pairing row needs both an active trial and the discover_food_pairings tweak.
                if (fragment.billingHelper.isTrialActive() && fragment.analysis.isTweakEnabled(ConfigKey.discover_food_pairings)) {
                    adapter.addItem(
                        EvvaRixSearchViewHolder.pairingLayoutId,
                        EvvaRixSearchViewHolder.Model(0)
                    )
                }
                // Each pair's first value is the layout id and its second value is the model,
                // added in list order.
                items.forEach { adapter.addItem(it.first, it.second) }
                fragment.binding!!.recyclerView.apply {
                    setItemAnimator(DefaultItemAnimator())
                    addItemDecoration(ExploreItemDecoration(fragment.binding!!.recyclerView.getContext(), 10))
                    setAdapter(adapter)
                }
            }
        } else {
            Log.e("WineExplorerFragment", "No data from Discover View model")
        }
    }
}
