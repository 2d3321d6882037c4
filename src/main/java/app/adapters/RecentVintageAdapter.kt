/*
 * Lists the given vintages as one-line rows, each showing a vintage's name, and gives every row a
 * click listener built from its holder and that row's vintage.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.clicks2.DispatchingClickListener
import com.soltator.databasemanager.vivinomodels.Vintage

/** Recently seen vintages by name; a tap lists wines similar to the tapped one to buy. */
class RecentVintageAdapter(val activity: FragmentActivity, val vintages: List<Vintage>) :
    RecyclerView.Adapter<RecentVintageAdapter.SimilarWinesHolder>() {

    inner class SimilarWinesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Lets code that holds only the holder reach the adapter, and through it the activity and
         * the vintage list.
         */
        val outer: RecentVintageAdapter get() = this@RecentVintageAdapter
        val name: TextView = itemView.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarWinesHolder =
        SimilarWinesHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: SimilarWinesHolder, position: Int) {
        // The row's listener is replaced on every bind, so a recycled row carries the vintage now
        // shown in it, not the one it showed before.
        val vintage = vintages[position]
        holder.name.text = vintage.name
        holder.itemView.setOnClickListener(DispatchingClickListener(4, holder, vintage))
    }

    override fun getItemCount(): Int = vintages.size
}
