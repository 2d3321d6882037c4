package app.scannedat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import soltator.web.app.R

/**
 * The "Want to add a place" row under the nearby places; a tap moves the focus to the screen's
 * place search, where a new place is looked up.
 */
class OfflineAddAdapter(
    private val presenter: PremiumStoriesEvent,
    private val listener: FilterSelectListener.Listener,
) : PremiumStoriesEvent.Section() {

    override val size: Int
        get() = 1

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.header_item, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        holder.itemView.requireViewById<TextView>(R.id.tv_section_name).setText(R.string.want_to_add_a_place)
        // A tappable row, not a section heading: drawn in the app's action colour.
        holder.itemView.requireViewById<TextView>(R.id.tv_section_name).setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.context, R.color.ruby))
        holder.itemView.setOnClickListener { presenter.activity.binding.searchView.requestFocus() }
    }
}
