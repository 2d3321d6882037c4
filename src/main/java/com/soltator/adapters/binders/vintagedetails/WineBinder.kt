/*
 * Shows one text row with the wine's name and, on the next line, its winery name, for the vintage
 * set on this binder.
 */
package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter2
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.VintageHelper

/** The wine behind the vintage: its name and its winery. */
class WineBinder(activity: AppCompatActivity, host: BaseAdapter2) : VisibleBinder(host) {

    var vintage: Vintage? = null

    /**
     * The row needs both a vintage and its local wine. Setting vintage does not notify the host by
     * itself.
     */
    override fun getItemCount(): Int = if (isVisible && vintage?.local_wine != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(textRow(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null or blank parts are dropped, so a wine with no name shows only the winery.
        val vintage = vintage ?: return
        (holder.itemView as TextView).text = listOfNotNull(vintage.local_wine?.name, VintageHelper.getWineryName(vintage))
            .filter { it.isNotBlank() }
            .joinToString("\n")
    }
}
