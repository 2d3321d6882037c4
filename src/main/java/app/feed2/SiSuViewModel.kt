package app.feed2

import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.helpers.ScanSource
import com.soltator.restmanager.jsonModels.TopListItem

/**
 * Base of the top list details adapter: the list's items, the reviews loaded for their vintages
 * and the wishlist state of each vintage by id, kept across rebinds. Row inflation and binding
 * belong to the concrete adapter.
 */
abstract class SiSuViewModel(
    @JvmField val topListItems: MutableList<TopListItem>,
    @JvmField val activity: FragmentActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The same list as topListItems. */
    @JvmField val items: List<TopListItem> = topListItems
    /** Reviews per vintage id; replaced as a whole when a review load completes. */
    @JvmField var reviewsByVintage: Map<Long, List<Review>> = HashMap()
    val wishlistStates = HashMap<Long, Boolean>()

    override fun getItemCount(): Int = topListItems.size

    /** A top list row; its wishlist toggle is bound to the row's vintage. */
    class ItemHolder(itemView: View, val wishlistButton: CompoundButton) : RecyclerView.ViewHolder(itemView)

    /** A top list row whose sharedView (the bottle image) is shared with the wine page transition. */
    open class TopListHolder(itemView: View, @JvmField val sharedView: View?) : RecyclerView.ViewHolder(itemView)

    companion object {
        /** The source screen reported for a wine opened from the top list with this id. */
        @JvmStatic
        fun screenFor(topListId: Long): ScanSource = ScanSource.MARKET_COMPUTATIONAL_TOP_LIST
    }
}
