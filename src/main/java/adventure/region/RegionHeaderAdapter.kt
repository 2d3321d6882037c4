/*
 * Shows the region's name as the heading row of a region chapter list. Its Data item carries the
 * region header type from construction, onCreateViewHolder turns the inflated layout into a
 * TextView holder, and onBindViewHolder copies the item's name into that view.
 */
package adventure.region

import adventure.binders.BaseBinder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ixtarel.SelneNiaChapterAdapter
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.helpers.ScanSource
import com.soltator.models.ChapterContentItemBase
import com.soltator.wine_adventure.R

/** The region's name at the top of a region chapter. */
class RegionHeaderAdapter(
        adapter: SelneNiaChapterAdapter,
        context: Context,
        fragmentManager: FragmentManager,
        scanSource: ScanSource
) : BaseBinder<RecyclerView.ViewHolder>(adapter, context, fragmentManager, scanSource) {

    /**
     * The type is set in init, so every header item carries REGION_HEADER without help from the
     * caller; a null name shows as empty text.
     */
    data class Data(val regionId: Long, val name: String?) : ChapterContentItemBase() {
        init {
            type = Adventure.ItemType.REGION_HEADER
        }
    }

    /**
     * The holder's item view and its name field are the same TextView.
     */
    class RegionHeaderViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * Casting both the holder and the item throws ClassCastException if this binder is handed
     * another view type or item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RegionHeaderViewHolder).name.text = (getItem(position) as Data).name
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The layout's root must be a TextView for the cast below to succeed; attachToRoot false
        // leaves attaching to RecyclerView.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.region_section_header_binder_item, parent, false)
        return RegionHeaderViewHolder(view as TextView)
    }
}
