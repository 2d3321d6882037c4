package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the wine cards of a scanned wine list: a gap between cards, none after the last one. */
class WineListItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val gap = Math.round(8 * view.resources.displayMetrics.density)
        outRect.set(0, 0, 0, if (position in 0 until last) gap else 0)
    }
}
