/*
 * Shows a section heading row in the region chapter list. Data holds a string resource ID,
 * onCreateViewHolder inflates a layout whose root is itself the TextView, and onBindViewHolder
 * resolves the string for the row at each position and writes it into that view.
 */
package adventure.region

import adventure.binders.BaseBinder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SisuActivityBinding
import app.ixtarel.SelneNiaChapterAdapter
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.helpers.ScanSource
import com.soltator.models.ChapterContentItemBase
import com.soltator.wine_adventure.R

class SectionHeaderAdapter (
        adapter: SelneNiaChapterAdapter,
        context: Context,
        fragmentManager: FragmentManager,
        scanSource: ScanSource
) : BaseBinder<RecyclerView.ViewHolder>(adapter, context, fragmentManager, scanSource) {

    /**
     * Holds a resource ID rather than text, so the heading is resolved against the view's
     * resources at bind time.
     */
    data class Data(@StringRes val headingStringResourceId: Int) : ChapterContentItemBase() {
        init {
            type = Adventure.ItemType.REGION_SECTION_HEADER
        }
    }

    class SectionHeaderViewHolder(val binding: SisuActivityBinding) : RecyclerView.ViewHolder(binding.rootView)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sectionHeaderHolder = holder as SectionHeaderViewHolder
        val item = (getItem(position) as Data)
        with(sectionHeaderHolder.binding) {
            fragmentContainer.text = rootView.resources.getString(item.headingStringResourceId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.region_section_header_binder_item, parent, false)
                ?: throw NullPointerException("rootView")
        // The layout's root must be a TextView, and any other root makes this cast throw. The same
        // view is passed as both the root and the text field of the binding.
        val textView = view as TextView
        val binding = SisuActivityBinding(textView, textView, 1)
        return SectionHeaderViewHolder(binding)
    }

}
