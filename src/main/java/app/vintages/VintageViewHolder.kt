package app.vintages

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import soltator.web.app.R

/**
 * A vintage row. Its rating views start as laid out; the wine's statistics are read off the main
 * thread and posted to [rootLayout] to fill them.
 */
open class VintageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rootLayout: View = itemView
    val ratingBar: RatingBar = itemView.findViewById(R.id.rating_bar)
    val ratingText: TextView = itemView.findViewById(R.id.rating)
    val ratingCountText: TextView = itemView.findViewById(R.id.rating_count)
}
