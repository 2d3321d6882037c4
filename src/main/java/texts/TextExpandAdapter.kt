package texts

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Rows of text that start cut short; tapping a row's toggle shows its text in full. */
object TextExpandAdapter {

    class ExpandableTextHolder(itemView: View, val textView: TextView, val toggleView: View) :
        RecyclerView.ViewHolder(itemView)
}
