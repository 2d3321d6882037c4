/*
 * Handles taps on result list items. It pairs with the scroll listener through the view model's
 * isRefreshing and hasMoreResults flags, so that a tap and the scroll it triggers count as one
 * action.
 */
package app.camera

import android.view.View
import android.widget.AdapterView
import app.analytics.AnalyticsTracker
import com.soltator.camera.presentation.ui.fragments.SmartWineListResultsFragment

class SmartWineListItemClickListener(
    private val fragment: SmartWineListResultsFragment,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        val b1 = fragment
        val c_ = b1.viewModel
        // When no swipe flag is pending, the tap is tracked and the bottom list scrolls to the
        // row. isRefreshing is set first so the scroll listener treats the resulting scroll as
        // tap-driven. If a swipe set hasMoreResults, the tap only clears both flags.
        if (!c_.hasMoreResults) {
            c_.isRefreshing = true
            c_.trackVintageAction(
                AnalyticsTracker.AnalyticsEvent.WLS_RESULT_PREVIEW_ACTION,
                position,
                "Tap bounding box",
            )
            b1.bottomViewFragment?.binding?.resultList?.smoothScrollToPosition(
                position,
            )
        } else {
            c_.isRefreshing = false
            c_.hasMoreResults = false
        }
    }
}
