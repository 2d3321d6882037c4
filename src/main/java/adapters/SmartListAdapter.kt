package adapters

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.feed2.StableMultiAdapter
import camera.recentscans.WineResultViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.soltator.databasemanager.vivinomodels.Vintage

/**
 * Cards of the wines found on a scanned wine list. Ratings are shown to premium users only;
 * itemHeight is the measured card height that every card gets.
 */
class SmartListAdapter(
    private val showRatings: Boolean,
    private val listener: VintageListener,
    private val itemHeight: Int,
) : StableMultiAdapter() {

    interface VintageListener {
        fun onVintageImageClicked(vintage: Vintage, view: ShapeableImageView, position: Int)
        fun onVintageClicked(vintage: Vintage, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder<out StableItem, out ViewBinding> =
        when (viewType) {
            WineResultViewHolder.WINELIST_LAYOUT -> WineResultViewHolder(this, showRatings, listener, parent, itemHeight)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
}
