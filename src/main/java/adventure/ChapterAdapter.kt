package adventure

import androidx.recyclerview.widget.RecyclerView

/** List adapter of an adventure chapter's pages. */
abstract class ChapterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The listed pages; update() redraws the list after they changed. */
    inner class Items {
        fun update() = notifyDataSetChanged()
    }

    val pageItems = Items()

    /** The chapter's items, the same list as [pageItems]. */
    val chapterItems: Items get() = pageItems
}
