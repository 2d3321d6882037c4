/*
 * Collects scan actions for the recent scans list and applies each one to the fragment's adapter
 * as an incremental change, with targeted notify calls instead of a full rebuild. A loaded label
 * scan is inserted at the top or replaces a row. A vintage price result replaces an existing row.
 * A mode switch is forwarded to the fragment. A delete removes a row, and the list falls back to
 * the empty row plus placeholder when the view model's list is empty. Only the AUTO and SINGLE
 * view modes change the list; actions carrying any other mode are ignored.
 */
package app.camera

import androidx.recyclerview.widget.DefaultItemAnimator
import app.scan.ScanAction
import app.useranalysis.ViewMode
import camera.recentscans.MyWinesViewHolder
import camera.recentscans.RecentScanPlaceholder
import camera.recentscans.RecentScanViewHolder
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import kotlinx.coroutines.flow.FlowCollector
import app.ui.tasks.SwitchRunnable

class RecentScansInitObserver(
    private val fragment: RecentScansFragment,
) : FlowCollector<ScanAction> {
    override suspend fun emit(value: ScanAction) {
        // Read once, before any branch runs, from the view model's current UI state. Only the
        // delete branch uses it, to decide whether the list has become empty.
        val data = fragment.recentScanViewModel.uiState.value.recentScansList
        val isLoadingVisible = value is ScanAction.DeleteLabelScan
        val scanMode = ViewMode.AUTO
        val scanMode2 = ViewMode.SINGLE
        if (value !is ScanAction.DeleteLabelScan) {
            if (value is ScanAction.GetLabelScan) {
                val state = value
                val recentScanModel = state.recentScanModel
                if (recentScanModel != null) {
                    val currentScanMode = state.currentScanMode
                    // Scans for other view modes, such as the wine list, leave the recent scans
                    // list untouched.
                    if (currentScanMode == scanMode2 || currentScanMode == scanMode) {
                        val adapter = fragment.recentScansAdapter
                        if (adapter != null) {
                            val index = state.index
                            val isAnalysing = state.isAnalysing
                            // UPDATE THE ADAPTER DIRECTLY
                            if (adapter.hasEmptyItem) {
                                val count = adapter.itemCount
                                adapter.clearItems()
                                adapter.notifyItemRangeRemoved(0, count)
                            }
                            adapter.setEmptyItemVisible(false)
                            // Adjust "add/update index" based on index and isAnalysing
                            if (isAnalysing || index < 0) {
                                adapter.addSectionAtTop(
                                    RecentScanViewHolder.layoutResId,
                                    recentScanModel,
                                )
                                adapter.notifyItemInserted(0)
                                // If the adapter still reports an empty item, the placeholder row
                                // is appended. Otherwise the rows pushed down to positions 1 and 2
                                // are rebound. For example, with 3 rows after the insert, both 1
                                // and 2 are notified; with 2 rows, only 1 is.
                                if (adapter.hasEmptyItem) {
                                    adapter.addItem(
                                        MyWinesViewHolder.layoutRes,
                                        RecentScanPlaceholder(),
                                    )
                                } else if (adapter.itemCount > 1) {
                                    adapter.notifyItemChanged(1)
                                    if (adapter.itemCount > 2) {
                                        adapter.notifyItemChanged(2)
                                    }
                                }
                            } else {
                                adapter.replaceItem(
                                    index,
                                    RecentScanViewHolder.layoutResId,
                                    recentScanModel,
                                )
                                // A replace at an index outside the adapter's range is not guarded
                                // here, unlike the price branch below.
                                adapter.notifyItemChanged(index)
                            }
                            // Cleared after every update so that a later scan does not take the
                            // empty-row clearing path again.
                            adapter.hasEmptyItem = false
                        }
                        fragment.updateRecentScansVisibility(ViewMode.SINGLE, false)
                        // While a scan is still analysing, a SwitchRunnable is posted to the
                        // fragment's handler 200 ms later.
                        if (state.isAnalysing) {
                            fragment.handler.postDelayed(
                                SwitchRunnable(
                                    fragment,
                                    14,
                                ),
                                200,
                            )
                        }
                    }
                }
            } else if (value is ScanAction.GetAllVintagePrices) {
                val currentScanMode2 = value.scanMode
                if (currentScanMode2 == scanMode2 || currentScanMode2 == scanMode) {
                    val state = value
                    val recentScanModel2 = state.recentScanModel
                    if (recentScanModel2 != null) {
                        val adapter2 = fragment.recentScansAdapter
                        if (adapter2 != null) {
                            val index2 = state.index
                            // Only the upper bound is checked. An index equal to itemCount or
                            // above skips the update.
                            if (index2 <= adapter2.itemCount - 1) {
                                adapter2.replaceItem(
                                    index2,
                                    RecentScanViewHolder.layoutResId,
                                    recentScanModel2,
                                )
                                adapter2.notifyItemChanged(index2)
                            }
                        }
                    }
                }
            } else if (value is ScanAction.SwitchScanMode) {
                // The mode switch is handed straight to the fragment; the adapter is not touched
                // here.
                fragment.handleScanState(value.scanMode)
            }
        } else {
            val state = value
            val currentScanMode3 = state.currentScanMode
            if (currentScanMode3 == scanMode2 || currentScanMode3 == scanMode) {
                // A fresh DefaultItemAnimator is set before removal, so the notifyItemRemoved
                // below is animated.
                fragment.binding.recyclerView.itemAnimator = DefaultItemAnimator()
                val adapter3 = fragment.recentScansAdapter
                if (adapter3 != null) {
                    val position = state.position
                    val isListEmpty = data.isEmpty()
                    // Positions outside the adapter are ignored. The visibility update and delayed
                    // post still run.
                    if (position >= 0 && position < adapter3.itemCount) {
                        // The removal from the backing entries is done under the adapter's lock.
                        // The notify call follows outside the lock.
                        synchronized(adapter3) {
                            val entries = adapter3.entries
                            entries.removeAt(position)
                        }
                        adapter3.notifyItemRemoved(position)
                        // When the state list is empty, the adapter is rebuilt as the empty row
                        // plus the placeholder. The old rows are reported removed and the new
                        // rows inserted from 0.
                        if (isListEmpty) {
                            // The count is taken after the removal, so the removed range matches
                            // the rows actually left in the adapter.
                            val totalItemCount = adapter3.itemCount
                            adapter3.clearItems()
                            adapter3.showEmptyItem()
                            adapter3.addItem(
                                MyWinesViewHolder.layoutRes,
                                RecentScanPlaceholder(),
                            )
                            if (totalItemCount > 0) {
                                adapter3.notifyItemRangeRemoved(0, totalItemCount)
                            }
                            adapter3.notifyItemRangeInserted(0, adapter3.itemCount)
                        } else if (adapter3.itemCount > 0) {
                            // The new first row is rebound after a removal that leaves items
                            // behind.
                            adapter3.notifyItemChanged(0)
                        }
                    }
                }
                // Both the visibility update and the delayed post run for any delete in a matching
                // mode, even when the position was out of range.
                fragment.updateRecentScansVisibility(ViewMode.SINGLE, false)
                fragment.handler.postDelayed(
                    androidx.activity.m_2(fragment, 21),
                    200,
                )
            }
        }
    }
}
