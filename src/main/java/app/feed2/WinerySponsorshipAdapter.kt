/*
 * Supplies one row kind, a RelatedStoryViewHolder, passing the winery id, region id, sponsorship
 * and label held by this adapter into every holder it creates.
 */
package app.feed2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.wine.ui.RelatedStoryViewHolder
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend

class WinerySponsorshipAdapter(private val wineryId: Long?,
                               private val regionId: Long?,
                               private val sponsorship: WinerySponsorshipBackend?,
                               private val label: String
) : StableMultiAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StableMultiAdapter.MultiViewHolder<out StableMultiAdapter.StableItem, out androidx.viewbinding.ViewBinding> {
        return when (viewType) {
            // Any other view type throws RuntimeException.
            RelatedStoryViewHolder.layoutId -> RelatedStoryViewHolder(wineryId, regionId, sponsorship, label, this, parent)
            else -> throw  RuntimeException("Undefined View Type!")
        }
    }
}
