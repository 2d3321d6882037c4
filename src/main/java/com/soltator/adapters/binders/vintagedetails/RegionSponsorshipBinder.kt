/*
 * Shows one text row with the region sponsor's partner name and its extract on separate lines,
 * once a sponsorship has been set.
 */
package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter2
import app.wine.DomainItem
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.jsonModels.RegionSponsorshipBackend

/** The partner that sponsors the wine's region, with its short text; shown once a sponsorship arrived. */
class RegionSponsorshipBinder(host: BaseAdapter2) : VisibleBinder(host) {

    /**
     * Setting this does not notify the host, so the row appears or goes away only on the next
     * recount.
     */
    var sponsorship: RegionSponsorshipBackend? = null
    var vintage: Vintage? = null
    var domainItems: List<DomainItem> = emptyList()

    override fun getItemCount(): Int = if (isVisible && sponsorship != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(textRow(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null or blank name or extract is dropped, so a sponsorship with a partner name and no
        // extract shows just the name on one line.
        val sponsorship = sponsorship ?: return
        (holder.itemView as TextView).text = listOfNotNull(sponsorship.partnerName, sponsorship.extract)
            .filter { it.isNotBlank() }
            .joinToString("\n")
    }
}
