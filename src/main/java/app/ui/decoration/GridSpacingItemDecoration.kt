/*
 * Offsets grid items by half the spacing on one side, picked by column, and by the full spacing
 * below every row except the last.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.dipToPxInt

class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {

    val spacing = 16.dipToPxInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // The parent must use a GridLayoutManager, or this cast throws.
        val grid = parent.layoutManager as GridLayoutManager
        val spanCount = grid.spanCount
        // column is 0 only for the last column in a row; with spanCount 3, positions 2 and 5 get
        // left spacing and the rest get right spacing.
        val column = (position + 1) % spanCount

        if (column != 0) {
            outRect.right = spacing / 2
        } else {
            outRect.left = spacing / 2
        }
        // The last row gets no bottom spacing.
        if (position / spanCount < (state.itemCount - 1) / spanCount) {
            outRect.bottom = spacing
        }
    }
}
