/*
 * Lists related wine styles in a RecyclerView using the platform's one-line list item layout. Each
 * bound row shows the related style's name and gets a click dispatcher built from code 13, the
 * adapter and the holder.
 */
package app.styles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks2.ClickDispatcher
import com.soltator.databasemanager.vivinomodels.WineStyleRelated

/** Styles related to a wine style, by name; a tap opens the related style's page. */
class WineStyleAdapter(val context: Context, val items: List<WineStyleRelated>) :
    RecyclerView.Adapter<WineStyleAdapter.WineStyleViewHolder>() {

    class WineStyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WineStyleViewHolder =
        WineStyleViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: WineStyleViewHolder, position: Int) {
        // A null related style leaves the row's text empty rather than throwing.
        holder.name.text = items[position].getRelatedStyle()?.name
        // The listener is set again on every bind, so a recycled row drops the previous item's
        // listener.
        holder.itemView.setOnClickListener(ClickDispatcher(13, this, holder))
    }

    override fun getItemCount(): Int = items.size
}
