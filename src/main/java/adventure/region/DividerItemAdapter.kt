/*
 * Renders a thin divider row inside the region chapter list. Data carries one flag, the view
 * holder wraps the inflated binding, onCreateViewHolder inflates the layout and checks it, and
 * onBindViewHolder reads the flag for the row at each position to show or hide the line.
 */
package adventure.region

import adventure.binders.BaseBinder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ixtarel.SelneNiaChapterAdapter
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.helpers.ScanSource
import com.soltator.models.ChapterContentItemBase
import com.soltator.wine_adventure.R
import databinding.DividerItemBinding

class DividerItemAdapter(
    adapter: SelneNiaChapterAdapter,
    context: Context,
    fragmentManager: FragmentManager,
    scanSource: ScanSource,
) : BaseBinder<RecyclerView.ViewHolder>(adapter, context, fragmentManager, scanSource) {

    /**
     * Item model for a divider row. The default of false leaves the line visible, so only callers
     * that pass true hide it.
     */
    data class Data(val setDividerToInvisible: Boolean = false) : ChapterContentItemBase() {
        init {
            type = Adventure.ItemType.REGION_ITEM_DIVIDER
        }
    }

    class DividerViewHolder(val binding: DividerItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dividerViewHolder = holder as DividerViewHolder
        val item = getItem(position) as Data

        /**
         * INVISIBLE rather than GONE keeps the row's space, so hidden and shown dividers take the
         * same height. Setting visibility on every bind also clears any state left by a recycled
         * holder.
         */
        dividerViewHolder.binding.divider.visibility = if (item.setDividerToInvisible) View.INVISIBLE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.region_item_divider_binder, parent, false)
        val dividerId = R.id.divider
        val divider = ViewBindings.findChildViewById<View>(itemView, dividerId)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(dividerId))
        val binding = DividerItemBinding(divider, itemView as ConstraintLayout)
        return DividerViewHolder(binding)
    }
}
