/*
 * Toggles the recent scans placeholder row: when the adapter holds an empty item its rows are
 * cleared first, then the empty item's visibility is set, a shared scan counter on the view model
 * moves up or down, and the fragment's visibility is updated.
 */
package app.camera

import app.runnables.SwitchRunnable
import app.scan.RecentScanViewModel
import app.useranalysis.ViewMode
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import kotlinx.coroutines.CoroutineScope

internal class ShimmerViewUpdater(
    private val fragment: RecentScansFragment,
    private val visible : Boolean,
    private val loadingState: RecentScanViewModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        fragment.recentScansAdapter?.let { adapter ->
            if (adapter.hasEmptyItem) {
                // The count is read before clearing, since the removal notice must cover every row
                // that was present.
                val size = adapter.itemCount
                adapter.clearScans()
                adapter.notifyItemRangeRemoved(0, size)
            }

            adapter.setEmptyItemVisible(visible)
        }
        if (visible) {
            loadingState.recentScanCount++
        } else {
            loadingState.recentScanCount--
            fragment.recentScansAdapter?.let { recentScansAdapter ->
                if (recentScansAdapter.hasEmptyItem) {
                    recentScansAdapter.showEmptyItem()
                }
            }
        }
        fragment.handler.post(SwitchRunnable(fragment, 18))
        fragment.updateRecentScansVisibility(ViewMode.SINGLE, visible)
    }
}
