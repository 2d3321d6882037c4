package decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Margins around the rows of the recent-scans list: the expanded list keeps wide side margins and
 * a gap between rows, the collapsed list packs rows tighter.
 */
class MarginItemDecoration(context: Context, expanded: Boolean) : RecyclerView.ItemDecoration() {
    private val density = context.resources.displayMetrics.density
    private val side = px(if (expanded) 16 else 8)
    private val gap = px(if (expanded) 12 else 4)

    private fun px(dp: Int) = Math.round(dp * density)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAdapterPosition(view) == 0
        outRect.set(side, if (first) gap else 0, side, gap)
    }
}
