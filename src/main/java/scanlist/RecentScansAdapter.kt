package scanlist

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.api.KeyValueStore
import app.feed2.StableMultiAdapter
import camera.recentscans.MyWinesViewHolder
import camera.recentscans.RecentScanEmptyViewHolder
import camera.recentscans.RecentScanPlaceholder
import camera.recentscans.RecentScanShimmerViewHolder
import camera.recentscans.RecentScanViewHolder
import camera.repository.CameraTrackerRepository
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumBillingManager

/**
 * The recent scans list of the camera screen. View types are the row layout ids. columnCount is 4
 * while the list is collapsed under the camera and 3 when it is opened.
 */
class RecentScansAdapter(
    val fragment: RecentScansFragment,
    private val billingHelper: PremiumBillingManager,
    private val analysis: AnalysisLogger,
    private val keyValueStore: KeyValueStore,
    val tracker: CameraTrackerRepository,
    private val listener: RecentScanListener,
) : StableMultiAdapter() {

    interface RecentScanListener {
        fun onScanAction(mode: Int, isCollapsed: Boolean, isChecking: Boolean, isMatch: Boolean)
        fun onScanRemoved(index: Int)
        fun onEmptyItemAction()
    }

    var columnCount = 4

    /** True while the list shows only the empty-state row. */
    var hasEmptyItem = false

    /** While set, a tap on a scan row only selects it: no screen opens. */
    var selectionMode = false

    private var loadingItem: RecentScanPlaceholder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder<out StableItem, out ViewBinding> =
        when (viewType) {
            RecentScanViewHolder.layoutResId -> RecentScanViewHolder(
                fragment, this, parent, billingHelper, analysis, keyValueStore, tracker, listener
            )
            MyWinesViewHolder.layoutRes -> MyWinesViewHolder(this, parent, listener, fragment)
            RecentScanShimmerViewHolder.layoutRes -> RecentScanShimmerViewHolder(this, parent)
            RecentScanEmptyViewHolder.layoutRes -> RecentScanEmptyViewHolder(this, parent)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }

    /** Appends the empty-state row; the caller notifies. */
    fun showEmptyItem() {
        addItem(RecentScanEmptyViewHolder.layoutRes, RecentScanPlaceholder())
        hasEmptyItem = true
    }

    /** Shows or removes the loading row at the top, at most one at a time. */
    fun setEmptyItemVisible(visible: Boolean) {
        val current = loadingItem
        if (visible && current == null) {
            val item = RecentScanPlaceholder()
            loadingItem = item
            addSectionAtTop(RecentScanShimmerViewHolder.layoutRes, item)
            notifyItemInserted(0)
        } else if (!visible && current != null) {
            loadingItem = null
            val position = synchronized(this) {
                entries.indexOfFirst { it.second === current }.also { if (it >= 0) entries.removeAt(it) }
            }
            if (position >= 0) notifyItemRemoved(position)
        }
    }

    /** Empties the list; hasEmptyItem is kept, so the empty row can be shown again afterwards. */
    fun clearScans() {
        loadingItem = null
        clearItems()
    }
}
