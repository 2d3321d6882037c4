/*
 * Shows one small-print text row (12sp, through textRow) reading "ID " followed by the wine id.
 */
package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter2

/** Last row of the page: the wine's id in small print. */
class FooterBinder(activity: AppCompatActivity, host: BaseAdapter2) : VisibleBinder(host) {

    var wineId: Long = 0

    /**
     * There is no row while wineId is 0 or negative. Setting wineId does not notify the host by
     * itself, so the row appears only on the host's next recount.
     */
    override fun getItemCount(): Int = if (isVisible && wineId > 0) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(textRow(parent.context, 12f))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = "ID $wineId"
    }
}
