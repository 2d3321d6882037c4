package cards

import androidx.recyclerview.widget.RecyclerView

/**
 * A list of cards loaded page by page. While [reloading] is set, the page being loaded replaces
 * the items instead of being added to them; the subclass clears it when that page has arrived.
 */
abstract class CardListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var reloading = false

    /** Fetches page [page] (0 is the first) and shows it. */
    abstract fun loadPage(page: Int)
}
