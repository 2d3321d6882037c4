/*
 * Adds exactly one row, a full-width TextView created in code, whose text is the hosting
 * activity's title, read again each time the row binds.
 */
package app.checkout2

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterItem
import adapters.BaseAdapter2

/**
 * The single heading row at the top of the cart list; it repeats the screen's title.
 */
class CartHeaderAdapter(dataBindAdapter: BaseAdapter2) : AdapterItem<RecyclerView.ViewHolder>(dataBindAdapter) {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val title = TextView(parent.context)
        title.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return HeaderViewHolder(title)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val title = viewHolder.itemView as TextView
        // The safe cast leaves the text null when the view's context is not an Activity, for
        // example a ContextThemeWrapper, instead of throwing.
        title.text = (title.context as? Activity)?.title
    }

    class HeaderViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
