package app.checkout2

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterItem
import adapters.BaseAdapter2

/** The heading rows above a list: the header title, then the section title; a null title has no row. */
class CartHeaderSection(
    host: BaseAdapter2,
    headerTitle: String?,
    sectionTitle: String?,
) : AdapterItem<RecyclerView.ViewHolder>(host) {

    private val titles = listOfNotNull(headerTitle, sectionTitle)

    private val hasHeader = headerTitle != null

    override fun getItemCount(): Int = titles.size

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val title = TextView(parent.context)
        title.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CartHeaderAdapter.HeaderViewHolder(title)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val title = holder.itemView as TextView
        // The header reads as a heading, the section title as body text.
        TextViewCompat.setTextAppearance(
            title,
            if (position == 0 && hasHeader) android.R.style.TextAppearance_Large else android.R.style.TextAppearance_Medium,
        )
        title.text = titles[position]
    }
}
