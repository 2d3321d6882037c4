/*
 * Adapts a fixed list of top lists to RecyclerView rows built from the platform's one-line list
 * item, writing each list's name into the row's text1 view.
 */
package toplists

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks2.DispatchClickListener
import com.soltator.databasemanager.vivinomodels.TopList

/** Lists top lists by name; a tap opens the list's details. */
class FeaturedUsersCallback(val context: Context, val topLists: List<TopList>) :
    RecyclerView.Adapter<FeaturedUsersCallback.FeaturedUserHolder>() {

    class FeaturedUserHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * text1 is the TextView id inside simple_list_item_1, the layout that onCreateViewHolder
         * inflates.
         */
        val name: TextView = itemView.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedUserHolder =
        FeaturedUserHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: FeaturedUserHolder, position: Int) {
        holder.name.text = topLists[position].name
        // Each bind sets a new listener built from kind 13, this adapter and the holder, replacing
        // the one a recycled row carried.
        holder.itemView.setOnClickListener(DispatchClickListener(13, this, holder))
    }

    override fun getItemCount(): Int = topLists.size
}
