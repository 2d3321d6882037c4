package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the filter rows whose clicks go back to the list that owns them. */
class FacebookTokenRefreshCallback {
    /** One filter row; a click on its view is handed to [outer]. */
    class FilterItem(val outer: OnItemClickListener) {
        class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View)
    }
}
