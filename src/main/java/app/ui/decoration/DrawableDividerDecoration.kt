/*
 * Draws a drawable divider below each visible RecyclerView child except the last, spanning from 56
 * dp plus the left padding to the right padding.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.extensions.dipToPxInt

class DrawableDividerDecoration(context: Context, resId: Int) : RecyclerView.ItemDecoration() {

    val offset = 56

    val divider: Drawable? = ContextCompat.getDrawable(context, resId)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var child: View
        val paddingLeft = parent.getPaddingLeft()
        val solutionSpaceOffset = offset.dipToPxInt() + paddingLeft
        val width = parent.width - parent.paddingRight
        val childCount = parent.getChildCount()
        var i = 0
        // No divider is drawn below the last child.
        while (true) {
            // With zero or one child this returns at once, so nothing is drawn.
            if (i >= childCount - 1) {
                return
            }
            child = parent.getChildAt(i)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts at the child's bottom plus its bottom margin, and the value named
            // top is its lower edge: bottom 300, margin 8 and a 2 px drawable give 308 to 310.
            val rationalWineEntity = child.getBottom() + layoutParams.bottomMargin
            val top = rationalWineEntity + (divider?.intrinsicHeight ?: 0)
            val divider = divider
            // A null divider draws nothing, and its height counts as 0 above.
            if (divider != null) {
                divider.setBounds(solutionSpaceOffset, rationalWineEntity, width, top)
                val pressBuilder = divider
                pressBuilder.draw(canvas)
            }
            i++
        }
    }
}
