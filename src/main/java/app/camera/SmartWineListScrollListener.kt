/*
 * Tracks which page a PagerSnapHelper settles on in the bottom result list. When the list stops on
 * a new page, it updates the view model's page index and requests that page's header. A swipe also
 * tracks the action and selects the matching row in the results fragment. A scroll caused by a tap
 * in that list only resets the shared flags, avoiding a second analytics event or selection.
 */
package app.camera

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.analytics.AnalyticsTracker
import app.vintage.VintageListAction
import com.soltator.camera.presentation.ui.fragments.SmartWineListBottomViewFragment
import com.soltator.camera.presentation.ui.fragments.SmartWineListResultsFragment

class SmartWineListScrollListener(
    private val snapHelper: PagerSnapHelper,
    private val fragment: SmartWineListBottomViewFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only a finished scroll counts. Drag and settling states are ignored.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val c = fragment
        // The chain ends early when there is no snapped view or the snapped position equals the
        // current pageIndex. A view with no known position counts as position 0.
        val snapViewPosition = snapHelper.findSnapView(
            c.binding.resultList.layoutManager,
        )?.let { snapView ->
            val pos = c.binding.resultList.layoutManager?.getPosition(
                snapView,
            )
            pos ?: 0
        }?.takeIf {
            it != c.viewModel.pageIndex
        } ?: return
        // The results fragment is found by tag and may be absent, in which case only its list
        // selection is skipped.
        val resultsFragment = c.activity?.supportFragmentManager?.findFragmentByTag(
            "SmartWineListResultsFragment",
        ) as? SmartWineListResultsFragment
        c.viewModel.run {
            // isRefreshing is set by a tap, so a false value means the user swiped. hasMoreResults
            // is then set so a later tap clears the flags instead of scrolling.
            if (!isRefreshing) {
                hasMoreResults = true
                trackVintageAction(
                    AnalyticsTracker.AnalyticsEvent.WLS_RESULT_PREVIEW_ACTION,
                    snapViewPosition,
                    "Swipe preview",
                )
                resultsFragment?.binding?.wineList?.setSelection(
                    snapViewPosition,
                )
            } else {
                isRefreshing = false
                hasMoreResults = false
            }
            // The header request and the pageIndex update run for swipes and taps alike. Storing
            // the index last lets a repeat stop on the same page return early.
            onEvent(VintageListAction.GetHeaderData(snapViewPosition))
            pageIndex = snapViewPosition
        }
    }
}
