package cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Pager of cards; each page is stretched to at least the height of the list that holds it. */
class CardPagerAdapter {
    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
