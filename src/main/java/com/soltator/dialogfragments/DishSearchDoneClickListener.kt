/*
 * Handles a debounced tap on the dish search's done button: it passes the dish matching the
 * selected recent id, or null, to the listener, adds that dish to recents, logs the search and
 * dismisses the fragment.
 */
package com.soltator.dialogfragments

import android.view.View
import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.soltator.helpers.addDishToRecent
import app.di2.DebouncedClickListener

class DishSearchDoneClickListener(private val fragment: EvvaRixDishSearchFragment) :
    DebouncedClickListener() {

    override fun onSingleClick(view: View?) {
        with(fragment) {
            listener?.onDishSelected(
                viewModel.selectedRecentId?.let { id ->
                    viewModel.allDishes.find { dish -> dish.id == id }
                }
            )

            // Skipped when no id is selected; the lookup repeats the one done for the listener, so
            // recentDish is null if no dish has that id.
            viewModel.selectedRecentId?.let { id ->
                val recentDish = viewModel.allDishes.find { dish -> dish.id == id }
                addDishToRecent(recentDish, viewModel.daoSession)
            }

            val queryString = binding.searchView.query.toString()

            // An unset id is logged as 0 and an empty query as "Not set".
            tracker.trackEvent(
                AnalyticsEvent.FOOD_PAIRING_DISH_SEARCH_DONE,
                "Dish ID",
                viewModel.selectedRecentId ?: 0L,
                "Search string",
                queryString.ifEmpty {
                    "Not set"
                }
            )

            dismiss()
        }
    }
}
