/*
 * Renders a "show all" call-to-action row that expands a truncated region list in place. Data
 * holds the label resource and the items the row stands in for. On a tap, the row's click handler
 * reaches the chapter adapter through the listener, which must be a CallbackRouter whose target is
 * a SelneNiaChapterAdapter. It then swaps the row for its hidden items and refreshes the whole
 * list.
 */
package adventure.region

import adventure.binders.BaseBinder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.extensions.setOnSingleClickListener
import app.ixtarel.SelneNiaChapterAdapter
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.helpers.ScanSource
import com.soltator.models.ChapterContentItemBase
import com.soltator.wine_adventure.R
import databinding.CtaLayoutBinding
import app.listeners.CallbackRouter

class ShowAllItemAdapter(
    adapter: SelneNiaChapterAdapter,
    context: Context,
    fragmentManager: FragmentManager,
    scanSource: ScanSource,
    private val listener: ShowAllListener
) : BaseBinder<RecyclerView.ViewHolder>(adapter, context, fragmentManager, scanSource) {

    /**
     * When the row is tapped, remainingItems are inserted in their stored order at the row's own
     * index.
     */
    data class Data(
        @StringRes val showAllStringResourceId: Int,
        val positionInList: Int,
        val remainingItems: List<ChapterContentItemBase>
    ) : ChapterContentItemBase() {
        init {
            type = Adventure.ItemType.REGION_ITEM_SHOW_ALL
        }
    }

    class ShowAllViewHolder(val binding: CtaLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val showAllViewHolder = holder as ShowAllViewHolder
        val item = getItem(position) as Data
        with(showAllViewHolder.binding) {
            showAll.text = root.context.getString(item.showAllStringResourceId)
            showAll.setOnSingleClickListener {
                // Replace the "show all" row with the items it was hiding
                val chapterAdapter = (listener as CallbackRouter).target as SelneNiaChapterAdapter
                // Copying the items into a new ArrayList lets the list be edited before it is
                // handed to replaceItems as a whole.
                val items = ArrayList(chapterAdapter.items)
                // This row is looked up by its current index in items. Example: [A, B, showAll, C]
                // with remainingItems [X, Y] becomes [A, B, X, Y, C].
                val index = items.indexOf(item)
                items.removeAt(index)
                items.addAll(index, item.remainingItems)
                chapterAdapter.replaceItems(items)
                // notifyDataSetChanged redraws every row, because removing one item and inserting
                // several shifts all later positions.
                chapterAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.region_item_show_all_binder, parent, false)
        var id = R.id.chevron
        val chevron = ViewBindings.findChildViewById<View>(itemView, id) as ImageView?
        if (chevron != null) {
            id = R.id.show_all
            val showAll = ViewBindings.findChildViewById<View>(itemView, id) as TextView?
            if (showAll != null) {
                val binding = CtaLayoutBinding(itemView as ConstraintLayout, chevron, showAll, 0)
                return ShowAllViewHolder(binding)
            }
        }
        // Reached when either child view is missing; id names the one whose lookup failed.
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }

    /**
     * Marker type with no members; the click handler treats the instance as a CallbackRouter.
     */
    interface ShowAllListener
}
