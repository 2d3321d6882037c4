package review

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltator.views.R

/** The last row of the reviews list: a tappable "Rate" call to action (the row knows no vintage year). */
class ActionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(createRow(parent)) {

    private companion object {
        fun createRow(parent: ViewGroup): TextView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
            setText(R.string.rate)
            isClickable = true
            isFocusable = true
        }
    }
}
