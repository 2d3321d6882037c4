package app.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that can be selected unless it is disabled; clicks report the row position. */
open class SelectableItemHolder(itemView: View, val listener: Listener) : RecyclerView.ViewHolder(itemView) {
    fun interface Listener {
        fun onItemClicked(position: Int)
    }

    fun isDisabled(): Boolean = !itemView.isEnabled
}
