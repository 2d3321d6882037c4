package app.scannedat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import soltator.web.app.R

/** The "Show all" row under the collapsed list of stored places; a tap expands that list. */
class QuantityPickerBottomSheetDialogFragment2(
    private val presenter: PremiumStoriesEvent,
    private val listener: Listener,
) : PremiumStoriesEvent.Section() {

    /** Marks the owner of the row. */
    interface Listener

    override val size: Int
        get() = 1

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.header_item, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        holder.itemView.requireViewById<TextView>(R.id.tv_section_name).setText(R.string.show_all)
        // A tappable row, not a section heading: drawn in the app's action colour.
        holder.itemView.requireViewById<TextView>(R.id.tv_section_name).setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.context, R.color.ruby))
        holder.itemView.setOnClickListener {
            (presenter.getSection(PremiumStoriesEvent.PremiumStoriesEventFinish.OFFLINE) as FilterSelectListener).isExpanded = true
        }
    }
}
