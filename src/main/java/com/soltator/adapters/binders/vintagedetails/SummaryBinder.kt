/*
 * Shows one text row. The first line sums up the wine's style, region, country and grapes, joined
 * by " · ". Below it come lines for a cheaper and a highly rated similar vintage, when
 * similarWinesToBuy holds them. similarWinesToBuy comes from the SimilarWinesBinder base. The
 * summary is rebuilt from the host's vintage on each count and bind.
 */
package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.soltator.adapters.VintageDetailsAdapter
import com.soltator.helpers.CountryNames
import com.soltator.helpers.VintageHelper
import soltator.web.app.R

/**
 * One line about the wine: its style, region, country and grapes, joined by dots; under it, once
 * loaded, the similar wines on sale, one line each.
 */
class SummaryBinder(activity: AppCompatActivity, private val adapter: VintageDetailsAdapter) : app.adapters.SimilarWinesBinder(adapter) {

    /**
     * The row shows when the summary has text or when similar wines have been set, even if neither
     * similar vintage is present.
     */
    override fun getItemCount(): Int = if (isVisible && (summary().isNotEmpty() || similarWinesToBuy != null)) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(textRow(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        val lines = arrayListOf(summary())
        similarWinesToBuy?.cheaperVintage?.let { lines.add(view.context.getString(R.string.same_rating_same_price) + ": " + VintageHelper.getWineNameWithYear(it)) }
        similarWinesToBuy?.highlyRatedVintage?.let { lines.add(view.context.getString(R.string.high_rating_same_price) + ": " + VintageHelper.getWineNameWithYear(it)) }
        // An empty summary line is dropped, so a row with only similar wines starts with them.
        view.text = lines.filter { it.isNotEmpty() }.joinToString("\n")
    }

    private fun summary(): String {
        val vintage = adapter.vintage ?: return ""
        val wine = vintage.local_wine
        val parts = ArrayList<String>()
        wine?.getWineStyle()?.name?.let { parts.add(it) }
        VintageHelper.getRegionName(vintage)?.let { parts.add(it) }
        // The value from getWineCountry is passed through CountryNames.getCountryName before it is
        // shown.
        VintageHelper.getWineCountry(vintage)?.let { parts.add(CountryNames.getCountryName(it)) }
        wine?.getGrapeList()?.mapNotNull { it.name }?.takeIf { it.isNotEmpty() }?.let { parts.add(it.joinToString(", ")) }
        // For example, style Red Blend, region North Valley, country Spain and grapes Tempranillo
        // and Garnacha read "Red Blend · North Valley · Spain · Tempranillo, Garnacha". Blank
        // parts are dropped before joining, so no double dot appears.
        return parts.filter { it.isNotBlank() }.joinToString(" · ")
    }
}
