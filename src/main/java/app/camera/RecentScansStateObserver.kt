/*
 * Rebuilds the whole recent scans list from each state emission. It first mirrors the loading flag
 * on the indicator and stops while loading, and it hands the wine-list mode to the fragment.
 * Otherwise it fills the adapter with the scans, or with the empty row, and then the placeholder.
 * When there are scans, it asks the view model for their vintage prices. Finally it sets the
 * new-scan button and bottom list visibility.
 */
package app.camera

import android.view.View
import app.scan.StateRecentScans
import app.scan.ScanAction
import app.useranalysis.ViewMode
import camera.recentscans.MyWinesViewHolder
import camera.recentscans.RecentScanPlaceholder
import camera.recentscans.RecentScanViewHolder
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import managers.HiltComponentContext
import kotlinx.coroutines.flow.FlowCollector

class RecentScansStateObserver(
    private val fragment: RecentScansFragment,
) : FlowCollector<StateRecentScans> {
    override suspend fun emit(value: StateRecentScans) {
        fragment.binding.loadingIndicator.visibility =
            if (value.isLoading) View.VISIBLE else View.GONE
        // While loading, the adapter and buttons keep their previous contents.
        if (value.isLoading) return
        // Wine list mode hands over to handleScanState and leaves the recent scans list untouched.
        if (value.currentScanMode == ViewMode.WINE_LIST) {
            fragment.handleScanState(ViewMode.WINE_LIST)
            return
        }
        val scanList = value.recentScansList
        val adapter = fragment.recentScansAdapter
        if (adapter != null) {
            // A full replacement, so notifyDataSetChanged is used rather than ranged
            // notifications.
            adapter.clearItems()
            if (scanList.isNotEmpty()) {
                adapter.hasEmptyItem = false
                adapter.addItems(
                    RecentScanViewHolder.layoutResId,
                    scanList,
                )
            } else {
                adapter.showEmptyItem()
            }
            // The placeholder row is always the last row, whether or not the list is empty.
            adapter.addItem(
                MyWinesViewHolder.layoutRes,
                RecentScanPlaceholder(),
            )
            adapter.notifyDataSetChanged()
        }
        val visibility = if (scanList.isNotEmpty()) {
            val context2 = fragment.context
            if (context2 != null) {
                // Request prices for the listed scans
                val viewModel = fragment.recentScanViewModel
                // Price loading starts at index 0. The request is skipped when the fragment is
                // detached and has no context.
                viewModel.handleEvent(context2 as HiltComponentContext, ScanAction.GetAllVintagePrices(index = 0))
            }
            View.VISIBLE
        } else {
            View.GONE
        }
        // Scan controls stay hidden when the fragment asks for that, even if scans exist. An empty
        // list also hides them.
        val scanButtonVisibility = if (fragment.shouldHideScanControls()) View.GONE else visibility
        fragment.binding.newScanButton.visibility = scanButtonVisibility
        fragment.binding.bottomList.visibility = scanButtonVisibility
        fragment.updateRecentScansVisibility(ViewMode.SINGLE, false)
    }
}
