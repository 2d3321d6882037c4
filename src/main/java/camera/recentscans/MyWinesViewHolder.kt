/*
 * Shows the summary header of the recent-scans list: bindItem sets its fixed title and click
 * handler and decides visibility from the adapter's column count together with the owning
 * fragment's view model, so both must be ready before binding.
 */
package camera.recentscans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.binding.MyWinesOverviewBinding
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import app.useranalysis.ViewMode
import com.soltator.camera.R
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import scanlist.RecentScansAdapter

class MyWinesViewHolder(adapter: RecentScansAdapter, parent: ViewGroup, val listener: RecentScansAdapter.RecentScanListener, val recentScansFragment: RecentScansFragment) :
    StableMultiAdapter.MultiViewHolder<StableItem, androidx.viewbinding.ViewBinding>(adapter, MyWinesOverviewBinding.inflate(LayoutInflater.from(parent.context), parent)) {

    companion object {
        @JvmField
        @LayoutRes
        val layoutRes = R.layout.overview_mywines
    }

    override fun bindItem(item: StableItem) {
        // The cast only checks the item type and throws ClassCastException for anything but a
        // RecentScanPlaceholder.
        item as RecentScanPlaceholder
        (binding as MyWinesOverviewBinding).apply {
            summary.setText(R.string.overview_title_my_wines)
            when (absoluteAdapterPosition) {
                1 -> { listener.onScanAction(1, false, false, false) }
            }
            summary.setOnClickListener(com.facebook.login.widget.d_2(this@MyWinesViewHolder, 11))
            // Only shown for three columns in single view mode
            summary.visibility = if ((adapter as RecentScansAdapter).columnCount != 3) {
                View.GONE
            } else {
                if (recentScansFragment.recentScanViewModel.currentScanMode == ViewMode.SINGLE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
}
