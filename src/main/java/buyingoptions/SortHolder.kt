package buyingoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import soltator.web.app.R

/** Row above the merchant prices: how many merchants sell the vintage, and the sort order. */
class SortHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.buying_option_merchant_count_and_sorting_option, parent, false)
) {
    @JvmField
    val merchantCountText: TextView = itemView.findViewById(R.id.merchant_count_text)
    @JvmField
    val sortedByText: TextView = itemView.findViewById(R.id.sorted_by_text)
    @JvmField
    val sortByLink: TextView = itemView.findViewById(R.id.sort_by_link)
}
