package decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Separates the cards of the profile screen with a gap below each card. */
class ProfileCardDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private val gap = Math.round(8 * (context?.resources?.displayMetrics?.density ?: 1f))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) != RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, gap)
        }
    }
}
