/*
 * Shows one text row listing the food names of the vintage's wine style, separated by commas.
 */
package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.soltator.adapters.VintageDetailsAdapter

/** The foods that usually go with the wine's style, in one line. */
class PairingBinder(activity: AppCompatActivity, private val adapter: VintageDetailsAdapter) : VisibleBinder(adapter) {

    /**
     * Any missing link from the host's vintage through wine and style to the food list gives "".
     * Foods without a name are skipped, so Beef, an unnamed food and Lamb read "Beef, Lamb".
     */
    private fun pairings(): String =
        adapter.vintage?.local_wine?.wineStyle?.foodList?.mapNotNull { it.name }?.joinToString(", ") ?: ""

    /**
     * The string is rebuilt on every count, so the row appears as soon as the host's vintage has
     * named foods.
     */
    override fun getItemCount(): Int = if (isVisible && pairings().isNotEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(textRow(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = pairings()
    }
}
