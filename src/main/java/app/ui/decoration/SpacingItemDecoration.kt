/*
 * Offsets each item by 10 dp on its right and bottom unless the adapter holds exactly one item.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.extensions.dipToPxInt

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    val spacing = 10.dipToPxInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A single item gets no spacing.
        if (parent.adapter?.itemCount == 1) {
            outRect.set(0, 0, 0, 0)
        } else if (parent.getChildAdapterPosition(view) >= 0) {
            // Views with no adapter position, such as -1 while being removed, leave outRect
            // unchanged.
            outRect.set(0, 0, spacing, spacing)
        }
    }
}
