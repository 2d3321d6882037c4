package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.soltator.adapters.VintageDetailsAdapter
import com.soltator.helpers.VintageHelper

/** One line about the wine: its style, region, country and grapes, joined by dots. */
class SummaryBinder(activity: AppCompatActivity, private val adapter: VintageDetailsAdapter) : app.adapters.SimilarWinesBinder(adapter) {

    override fun getItemCount(): Int = if (isVisible && summary().isNotEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(textRow(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = summary()
    }

    private fun summary(): String {
        val vintage = adapter.vintage ?: return ""
        val wine = vintage.local_wine
        val parts = ArrayList<String>()
        wine?.wineStyle?.name?.let { parts.add(it) }
        VintageHelper.getRegionName(vintage)?.let { parts.add(it) }
        VintageHelper.getWineCountry(vintage)?.let { parts.add(it) }
        wine?.grapeList?.mapNotNull { it.name }?.takeIf { it.isNotEmpty() }?.let { parts.add(it.joinToString(", ")) }
        return parts.filter { it.isNotBlank() }.joinToString(" · ")
    }
}
