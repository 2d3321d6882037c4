package app.scannedat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import soltator.web.app.R

/**
 * The "Want to add a place" row under the online shops; a tap moves the focus to the screen's
 * place search.
 */
class WineClubPreviewActivity2(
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
        holder.itemView.requireViewById<TextView>(R.id.tv_section_name).setText(R.string.want_to_add_a_place)
        holder.itemView.setOnClickListener { presenter.activity.binding.searchView.requestFocus() }
    }
}
